// Stand-in for CameraX's renamed helpers: a state's number and string joins.
package y;

public class y_2 {
    public static int m(int state) {
        return state;
    }

    public static String g(String... parts) {
        return String.join("", parts);
    }

    public static String e(String a, String b) {
        return a + b;
    }
}
