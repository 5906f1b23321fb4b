// Stand-in for CameraX's OutputConfigurationCompat: a surface and its physical camera id.
package A;

import android.view.Surface;

public class k_2 {
    public final Impl a;

    public k_2(Surface surface, String physicalCameraId) {
        a = new Impl(surface, physicalCameraId);
    }

    public static class Impl {
        final Surface a;
        final String b;

        Impl(Surface surface, String physicalCameraId) {
            a = surface;
            b = physicalCameraId;
        }

        public String d() {
            return b;
        }

        public Surface e() {
            return a;
        }
    }
}
