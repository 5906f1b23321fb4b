// Stands in for a CameraX surface output that hands its surface to a listener.
package camera;

import android.view.Surface;

public final class SurfaceOutput {
    public interface SurfaceListener {
        void onSurfaceReady(Surface surface);
    }

    public final SurfaceListener surfaceListener;

    public SurfaceOutput(SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }
}
