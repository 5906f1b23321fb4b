// Stands in for CameraX's surface request as its provider sees it: the listener of its result.
package camera;

import java.util.function.Consumer;

public final class SurfaceRequestHandle {
    public final Consumer<SurfaceResult> resultListener;

    public SurfaceRequestHandle(Consumer<SurfaceResult> resultListener) {
        this.resultListener = resultListener;
    }
}
