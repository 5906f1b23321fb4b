// Stand-in for CameraX's camera-device compat state: the handler session callbacks run on.
package androidx.camera.camera2.internal.compat;

import android.os.Handler;

public class CameraDeviceCompatParams {
    public final Handler handler;

    public CameraDeviceCompatParams(Handler handler) {
        this.handler = handler;
    }
}
