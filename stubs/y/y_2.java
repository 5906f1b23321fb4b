// Stand-in for CameraX's renamed helpers: a state's position (it is stored as position plus one, 0: none) and string joins.
package y;

public class y_2 {
    public static int m(int state) {
        return states.StateOrdinal.of(state);
    }

    public static String g(String... parts) {
        return String.join("", parts);
    }

    public static String e(String a, String b) {
        return a + b;
    }
}
