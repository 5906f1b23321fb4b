// Stands in for a CameraX session's own camera capture callback.
package camera;

import androidx.camera.core.impl.CameraCaptureCallback;

public final class SessionCaptureCallback extends CameraCaptureCallback {
}
