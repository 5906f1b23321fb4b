// Stand-in for CameraX's CameraManagerCompat: hands on to the scan handler's camera-manager kind (16).
package androidx.camera.camera2.internal.compat;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import app.camera.ScanHandler;

public class CameraManagerCompat {
    public final ScanHandler a;

    CameraManagerCompat(ScanHandler impl) {
        a = impl;
    }

    /**
     * Always wraps one ScanHandler, where CameraX picks an implementation by API level.
     */
    public static CameraManagerCompat from(Context context, Handler handler) {
        return new CameraManagerCompat(new ScanHandler(context, new CameraManagerCompatParams(handler)));
    }

    public CameraCharacteristics b(String cameraId) throws CameraAccessExceptionCompat {
        return a.getCharacteristics(cameraId);
    }
}
