// Stand-in for CameraX's CameraAccessExceptionCompat: a CameraAccessException wrapped as its cause.
package z;

import android.hardware.camera2.CameraAccessException;

public class a_2 extends Exception {
    public a_2(CameraAccessException e) {
        super(e.getMessage(), e);
    }

    public static a_2 a(CameraAccessException e) {
        return new a_2(e);
    }
}
