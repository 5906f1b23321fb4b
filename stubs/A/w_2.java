// Stand-in for CameraX's session configuration: type (b), state callback (c), outputs (d), input (f), executor (g).
package A;

import android.hardware.camera2.CameraCaptureSession;
import java.util.List;
import java.util.concurrent.Executor;

public class w_2 {
    final int a;
    final List b;
    final Executor e;
    final CameraCaptureSession.StateCallback h;
    final j i;

    public w_2(int sessionType, List outputs, Executor executor, CameraCaptureSession.StateCallback callback, j input) {
        a = sessionType;
        b = outputs;
        e = executor;
        h = callback;
        i = input;
    }

    public int b() {
        return a;
    }

    public CameraCaptureSession.StateCallback c() {
        return h;
    }

    public List d() {
        return b;
    }

    public j f() {
        return i;
    }

    public Executor g() {
        return e;
    }
}
