// Stand-in for CameraX's OutputConfigurationCompat: a surface and its physical camera id.
package androidx.camera.camera2.internal.compat.params;

import android.view.Surface;

public class OutputConfigurationCompat {
    public final Impl impl;

    /**
     * The physical camera id comes through this constructor; CameraX's takes only the surface and
     * sets the id later.
     */
    public OutputConfigurationCompat(Surface surface, String physicalCameraId) {
        impl = new Impl(surface, physicalCameraId);
    }

    public static class Impl {
        final Surface surface;
        final String physicalCameraId;

        Impl(Surface surface, String physicalCameraId) {
            this.surface = surface;
            this.physicalCameraId = physicalCameraId;
        }

        public String getPhysicalCameraId() {
            return physicalCameraId;
        }

        public Surface getSurface() {
            return surface;
        }
    }
}
