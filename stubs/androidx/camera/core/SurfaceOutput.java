// Stands in for CameraX's SurfaceOutput: the surface a processor draws into.
package androidx.camera.core;

import android.view.Surface;

public interface SurfaceOutput {
    Surface getSurface();
}
