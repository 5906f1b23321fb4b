// Stand-in for CameraX's capture-session compat state: the handler capture callbacks run on.
package z;

import android.os.Handler;

public class g_2 {
    public final Handler a;

    public g_2(Handler handler) {
        a = handler;
    }
}
