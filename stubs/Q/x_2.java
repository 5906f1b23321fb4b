// Stand-in for CameraX's encoder input state observable (renamed): observers with their executors (a_5), state (b).
package Q;

import java.util.HashMap;
import java.util.Map;

public class x_2 {
    public final Map a_5 = new HashMap<>();
    public L.c_2 b;
}
