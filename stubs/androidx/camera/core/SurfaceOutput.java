// Stands in for CameraX's SurfaceOutput.
package androidx.camera.core;

import android.view.Surface;

public interface SurfaceOutput {
    Surface getSurface();
}
