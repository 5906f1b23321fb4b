// Stand-in for CameraX's SurfaceView implementation: its view (e) and surface state (f).
package androidx.camera.view;

import android.view.SurfaceView;

public class SurfaceViewImplementation {
    public final SurfaceView e;
    public final SurfaceRequestCallback f = new SurfaceRequestCallback(this);

    public SurfaceViewImplementation(SurfaceView view) {
        e = view;
    }
}
