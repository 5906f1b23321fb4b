// Stand-in for CameraX's Camera2CameraImpl: its released capture sessions (p), state (L), device error (k) and open device (j).
package y;

import android.hardware.camera2.CameraDevice;
import android.util.Log;
import java.util.HashSet;
import java.util.Set;

public class B_2 {
    public final Set<Object> p = new HashSet<>();
    public int L;
    public int k;
    public CameraDevice j;

    public void f(String message, Throwable t) {
        Log.d("Camera2CameraImpl", message, t);
    }
}
