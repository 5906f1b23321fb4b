// Stands in for an unboxed enum's ordinal: a state is kept as its ordinal plus one (0: none).
package states;

public final class StateOrdinal {
    public static int of(int state) {
        return state - 1;
    }
}
