// Stands in for CameraX's SurfaceProcessorNode: the output edge it made for each output config.
package androidx.camera.core.processing;

import java.util.HashMap;
import java.util.Map;

public final class SurfaceProcessorNode {
    public final Map<Object, SurfaceEdge> outputs = new HashMap<>();

    public static void a(SurfaceProcessorNode self, SurfaceEdge edge, Map.Entry entry) {
        self.outputs.put(entry.getKey(), edge);
    }
}
