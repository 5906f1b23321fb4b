// Stand-in for CameraX's InputConfigurationCompat over its API 23 form.
package androidx.camera.camera2.internal.compat.params;

import android.hardware.camera2.params.InputConfiguration;

public class InputConfigurationCompat {
    public final Api23 a;

    /**
     * Always the API 23 form here; CameraX picks the form by API level.
     */
    public InputConfigurationCompat(InputConfiguration configuration) {
        a = new Api23(configuration);
    }

    public static class Api23 {
        public final InputConfiguration a;

        Api23(InputConfiguration configuration) {
            a = configuration;
        }
    }
}
