// Stand-in for the renamed library helper that kind 0 passes its promise through.
package m5;

public class M_2 {
    public static Object u(m0_2 promise) {
        return promise;
    }
}
