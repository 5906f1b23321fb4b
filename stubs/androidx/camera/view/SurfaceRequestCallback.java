// Stand-in for CameraX's SurfaceView request state: size (a), request (b), listener (d), flags (f, g), owner (h).
package androidx.camera.view;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.SurfaceNotInUseListener;

public class SurfaceRequestCallback {
    public Size a;
    public SurfaceRequest b;
    public SurfaceNotInUseListener d;
    public boolean f, g;
    public final SurfaceViewImplementation h;

    SurfaceRequestCallback(SurfaceViewImplementation owner) {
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
