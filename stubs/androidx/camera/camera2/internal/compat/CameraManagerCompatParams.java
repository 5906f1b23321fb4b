// Stand-in for CameraX's camera-manager compat state: availability wrappers by callback and the callback handler.
package androidx.camera.camera2.internal.compat;

import android.os.Handler;
import java.util.HashMap;
import java.util.Map;

public class CameraManagerCompatParams {
    public final Map<Object, Object> wrappers = new HashMap<>();
    public final Handler handler;

    public CameraManagerCompatParams(Handler handler) {
        this.handler = handler;
    }
}
