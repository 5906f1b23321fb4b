// Stand-in for CameraX's availability-callback wrapper: forwards to the callback on its executor until setDisabled() disables it.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraManager;
import java.util.concurrent.Executor;

/**
 * Access-priority changes are not forwarded here, unlike CameraX's wrapper, which passes them on
 * too.
 */
public class AvailabilityCallbackExecutorWrapper extends CameraManager.AvailabilityCallback {
    final Executor b;
    final CameraManager.AvailabilityCallback c;
    volatile boolean d;

    public AvailabilityCallbackExecutorWrapper(Executor executor, CameraManager.AvailabilityCallback callback) {
        b = executor;
        c = callback;
    }

    public void setDisabled() {
        d = true;
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        b.execute(() -> {
            if (!d) {
                c.onCameraAvailable(cameraId);
            }
        });
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
        b.execute(() -> {
            if (!d) {
                c.onCameraUnavailable(cameraId);
            }
        });
    }
}
