// Stands in for the Flutter camera plug-in's camera: event poster and features.
package camerahost;

import java.util.HashMap;
import java.util.Map;

public class CameraSessionHost {
    public static class Properties {
        public Object characteristics;
    }

    public static class Features {
        public final Map<String, Object> settings = new HashMap<>();
        public final Properties properties = new Properties();

        /**
         * Gives these features back, not the separate exposure-point feature the plug-in returns.
         */
        public Features getExposurePoint() {
            return this;
        }

        public Features getFocusPoint() {
            return this;
        }
    }

    public channel.CameraEventPoster eventPoster;
    public final Features features = new Features();
}
