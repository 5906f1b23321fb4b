// Stand-in for CameraX's camera-availability callback.
package y;

import android.hardware.camera2.CameraManager;

public class u_2 extends CameraManager.AvailabilityCallback {
}
