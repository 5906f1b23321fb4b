// Stands in for CameraX's DualSurfaceProcessor: runs a task, or its fallback once released; provides its input surface, keeps output surfaces.
package androidx.camera.core.processing.concurrent;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

import java.util.HashMap;
import java.util.Map;

public final class DualSurfaceProcessor {
    public boolean released;
    public final Map<SurfaceOutput, Surface> outputSurfaces = new HashMap<>();

    public static void g(DualSurfaceProcessor self, SurfaceRequest request) {
        // Unlike CameraX, the surface is neither sized to the request nor released when the
        // request's result arrives.
        request.provideSurface(new Surface(new SurfaceTexture(0)));
    }

    public static void f(DualSurfaceProcessor self, SurfaceOutput output) {
        self.outputSurfaces.put(output, output.getSurface());
    }

    public static void a(DualSurfaceProcessor self, Runnable task, Runnable onReleased) {
        (self.released ? onReleased : task).run();
    }
}
