// Stand-in for CameraX's SurfaceView implementation (renamed): its view (e) and surface state (f).
package T;

import android.view.SurfaceView;

public class r_2 {
    public final SurfaceView e;
    public final q_2 f = new q_2(this);

    public r_2(SurfaceView view) {
        e = view;
    }
}
