// Stands in for CameraX PreviewView's SurfaceView holder: its current surface request, callback and frame release.
package preview;

import androidx.camera.core.SurfaceRequest;

public final class SurfaceViewHolder {
    public SurfaceRequest surfaceRequest;
    public Object pendingCallback;
    public frame.FrameRelease frameRelease;
}
