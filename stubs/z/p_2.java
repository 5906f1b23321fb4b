// Stand-in for CameraX's CameraManagerCompat: hands on to the scan handler's camera-manager kind (16).
package z;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import app.camera.ScanHandler;

public class p_2 {
    public final ScanHandler a;

    p_2(ScanHandler impl) {
        a = impl;
    }

    public static p_2 a(Context context, Handler handler) {
        return new p_2(new ScanHandler(context, new t_2(handler)));
    }

    public CameraCharacteristics b(String cameraId) throws a_2 {
        return a.getCharacteristics(cameraId);
    }
}
