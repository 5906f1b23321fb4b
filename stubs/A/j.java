// Stand-in for CameraX's InputConfigurationCompat over its API 23 form.
package A;

import android.hardware.camera2.params.InputConfiguration;

public class j {
    public final Api23 a;

    public j(InputConfiguration configuration) {
        a = new Api23(configuration);
    }

    public static class Api23 {
        public final InputConfiguration a;

        Api23(InputConfiguration configuration) {
            a = configuration;
        }
    }
}
