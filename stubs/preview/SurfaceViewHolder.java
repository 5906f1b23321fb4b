// Stands in for CameraX PreviewView's SurfaceView holder.
package preview;

import androidx.camera.core.SurfaceRequest;

public final class SurfaceViewHolder {
    public SurfaceRequest surfaceRequest;
    public Object pendingCallback;
    public frame.FrameRelease frameRelease;
}
