// Stand-in for CameraX's camera-device state-callback wrapper: forwards each state to the callback on its executor.
package X7;

import android.hardware.camera2.CameraDevice;
import java.util.concurrent.Executor;

public class f_2 extends CameraDevice.StateCallback {
    final Executor a;
    final CameraDevice.StateCallback b;

    public f_2(Executor executor, CameraDevice.StateCallback callback) {
        a = executor;
        b = callback;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        a.execute(() -> b.onOpened(camera));
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        a.execute(() -> b.onDisconnected(camera));
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        a.execute(() -> b.onError(camera, error));
    }

    @Override
    public void onClosed(CameraDevice camera) {
        a.execute(() -> b.onClosed(camera));
    }
}
