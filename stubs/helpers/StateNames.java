// Stands in for an unboxed enum's name(): the state's number.
package helpers;

public final class StateNames {
    public static String nameOf(int state) {
        // Gives the number, not a name; an enum's name() gives the constant's declared name.
        return String.valueOf(state);
    }
}
