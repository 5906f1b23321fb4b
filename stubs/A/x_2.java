// Stand-in for CameraX's SessionConfigurationCompat.
package A;

public class x_2 {
    public final w_2 a;

    public x_2(w_2 impl) {
        a = impl;
    }
}
