// Stands in for CameraX's encoder input whose state observers are kept with their executors (app.camera.buffer.BufferProvider).
package encoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class ObservableState {
    public Map observers = new LinkedHashMap();
}
