// Stand-in for the QR-scan plug-in's scan-view factory (the camera preview view is the host's).
package w7;

public class d_2 {
    public final T7.f_2 a;

    public d_2(T7.f_2 messenger) {
        a = messenger;
    }
}
