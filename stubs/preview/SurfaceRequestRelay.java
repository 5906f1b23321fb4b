// Stands in for CameraX's Preview handing on a surface request.
package preview;

import androidx.camera.core.SurfaceRequest;

public final class SurfaceRequestRelay {
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Host {
        public SurfaceProvider surfaceProvider;
    }

    public final Host host;

    public SurfaceRequestRelay(Host host) {
        this.host = host;
    }
}
