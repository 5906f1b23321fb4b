// Stands in for CameraX's DefaultSurfaceProcessor: a processor for one dynamic range.
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;

public final class DefaultSurfaceProcessor {
    public final DynamicRange dynamicRange;

    public DefaultSurfaceProcessor(DynamicRange dynamicRange) {
        this.dynamicRange = dynamicRange;
    }
}
