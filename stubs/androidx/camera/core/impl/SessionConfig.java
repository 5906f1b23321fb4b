// Stands in for CameraX's SessionConfig: its builder's capture callbacks.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class SessionConfig {
    public static final class Builder {
        public final List<CameraCaptureCallback> callbacks = new ArrayList<>();

        public boolean removeCameraCaptureCallback(CameraCaptureCallback callback) {
            return callbacks.remove(callback);
        }
    }
}
