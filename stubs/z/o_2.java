// Stand-in for CameraX's availability-callback wrapper: forwards to the callback on its executor until a() disables it.
package z;

import android.hardware.camera2.CameraManager;
import java.util.concurrent.Executor;

public class o_2 extends CameraManager.AvailabilityCallback {
    final Executor b;
    final CameraManager.AvailabilityCallback c;
    volatile boolean d;

    public o_2(Executor executor, CameraManager.AvailabilityCallback callback) {
        b = executor;
        c = callback;
    }

    public void a() {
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
