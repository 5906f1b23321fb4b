// Stand-in for CameraX's SurfaceView request state (renamed): size (a), request (b), listener (d), flags (f, g), owner (h).
package T;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.SurfaceRequest;

public class q_2 {
    public Size a;
    public SurfaceRequest b;
    public J.Y_2 d;
    public boolean f, g;
    public final r_2 h;

    q_2(r_2 owner) {
        h = owner;
    }

    public void a() {
        if (b != null && !b.isServiced()) {
            b.willNotProvideSurface();
        }
        b = null;
    }

    public boolean b() {
        Rect frame = h.e.getHolder().getSurfaceFrame();
        return a != null && frame.width() == a.getWidth() && frame.height() == a.getHeight();
    }
}
