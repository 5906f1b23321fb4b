// Stands in for the Flutter camera plug-in's camera: its event poster and features (settings by name, exposure and focus points).
package camerahost;

import java.util.HashMap;
import java.util.Map;

public class CameraSessionHost {
    public static final class Properties {
        public final Object characteristics;

        Properties(Object characteristics) {
            this.characteristics = characteristics;
        }
    }

    public static final class Features {
        public final Map<String, Object> settings = new HashMap<>();
        public final Properties properties;

        Features(Object characteristics) {
            properties = new Properties(characteristics);
        }

        public Features getExposurePoint() {
            return this;
        }

        public Features getFocusPoint() {
            return this;
        }
    }

    public final channel.CameraEventPoster eventPoster;
    public final Features features;

    public CameraSessionHost(channel.CameraEventPoster eventPoster, Object characteristics) {
        this.eventPoster = eventPoster;
        features = new Features(characteristics);
    }
}
