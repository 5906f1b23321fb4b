// Stand-in for CameraX's camera-device compat state: the handler session callbacks run on.
package z;

import android.os.Handler;

public class m_2 {
    public final Handler a;

    public m_2(Handler handler) {
        a = handler;
    }
}
