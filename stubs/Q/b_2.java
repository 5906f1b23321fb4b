// Stand-in for the QR-scan plug-in's camera-channel handler; the camera preview is the host's, so it implements no calls.
package Q;

public class b_2 implements T7.p_2 {
    public Object a, b, c, d, e;

    @Override
    public void onMethodCall(T7.o_2 call, T7.q_2 result) {
        result.notImplemented();
    }
}
