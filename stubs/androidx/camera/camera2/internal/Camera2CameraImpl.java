// Stand-in for CameraX's Camera2CameraImpl: its released capture sessions, state, device error and open device.
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraDevice;
import android.util.Log;
import java.util.HashSet;
import java.util.Set;

public class Camera2CameraImpl {
    public final Set<Object> releasedCaptureSessions = new HashSet<>();
    public int state;
    public int cameraDeviceError;
    public CameraDevice cameraDevice;

    public void debugLog(String message, Throwable t) {
        Log.d("Camera2CameraImpl", message, t);
    }
}
