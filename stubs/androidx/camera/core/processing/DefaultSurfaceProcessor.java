// Stands in for CameraX's DefaultSurfaceProcessor: a processor for one dynamic range; runs a task, or its fallback once released.
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;

public final class DefaultSurfaceProcessor {
    public final DynamicRange dynamicRange;
    public boolean released;

    public DefaultSurfaceProcessor(DynamicRange dynamicRange) {
        this.dynamicRange = dynamicRange;
    }

    public static void m(DefaultSurfaceProcessor self, Runnable task, Runnable onReleased) {
        (self.released ? onReleased : task).run();
    }
}
