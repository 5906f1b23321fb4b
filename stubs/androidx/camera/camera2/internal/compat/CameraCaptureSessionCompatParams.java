// Stand-in for CameraX's capture-session compat state: the handler capture callbacks run on.
package androidx.camera.camera2.internal.compat;

import android.os.Handler;

public class CameraCaptureSessionCompatParams {
    public final Handler handler;

    public CameraCaptureSessionCompatParams(Handler handler) {
        this.handler = handler;
    }
}
