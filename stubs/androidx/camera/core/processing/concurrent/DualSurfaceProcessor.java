// Stands in for CameraX's DualSurfaceProcessor: runs a task, or its fallback once released.
package androidx.camera.core.processing.concurrent;

public final class DualSurfaceProcessor {
    public boolean released;

    public static void a(DualSurfaceProcessor self, Runnable task, Runnable onReleased) {
        (self.released ? onReleased : task).run();
    }
}
