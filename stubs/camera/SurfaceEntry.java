// Stands in for a CameraX use case's entry holding its current deferrable surface.
package camera;

import androidx.camera.core.impl.DeferrableSurface;

public final class SurfaceEntry {
    public DeferrableSurface surface;

    public void clearSurface() {
        surface = null;
    }
}
