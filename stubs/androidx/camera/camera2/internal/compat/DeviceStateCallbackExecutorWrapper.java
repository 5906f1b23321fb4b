// Stand-in for CameraX's camera-device state-callback wrapper: forwards each state to the callback on its executor.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;
import java.util.concurrent.Executor;

public class DeviceStateCallbackExecutorWrapper extends CameraDevice.StateCallback {
    final Executor a;
    final CameraDevice.StateCallback b;

    public DeviceStateCallbackExecutorWrapper(Executor executor, CameraDevice.StateCallback callback) {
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
