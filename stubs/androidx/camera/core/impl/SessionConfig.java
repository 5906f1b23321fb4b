// Stands in for CameraX's SessionConfig: its Builder's camera capture callbacks.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class SessionConfig {
    public static final class Builder {
        public final List<CameraCaptureCallback> cameraCaptureCallbacks = new ArrayList<>();

        public boolean removeCameraCaptureCallback(CameraCaptureCallback callback) {
            return cameraCaptureCallbacks.remove(callback);
        }
    }
}
