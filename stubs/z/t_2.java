// Stand-in for CameraX's camera-manager compat state: availability wrappers by callback (a) and the callback handler (b).
package z;

import android.os.Handler;
import java.util.HashMap;
import java.util.Map;

public class t_2 {
    public final Map<Object, Object> a = new HashMap<>();
    public final Handler b;

    public t_2(Handler handler) {
        b = handler;
    }
}
