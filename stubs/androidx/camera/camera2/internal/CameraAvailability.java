// Stand-in for CameraX's camera-availability callback.
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraManager;

public class CameraAvailability extends CameraManager.AvailabilityCallback {
}
