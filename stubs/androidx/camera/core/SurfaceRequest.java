// Stands in for CameraX's SurfaceRequest: its resolution, and whether it was serviced or invalidated.
package androidx.camera.core;

import android.util.Size;

public final class SurfaceRequest {
    private final Size resolution;
    private boolean serviced;
    public boolean invalidated;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public boolean isServiced() {
        return serviced;
    }

    public boolean willNotProvideSurface() {
        boolean wasServiced = serviced;
        serviced = true;
        return !wasServiced;
    }

    public boolean invalidate() {
        invalidated = true;
        return true;
    }
}
