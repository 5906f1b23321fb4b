// Stands in for the Flutter camera plug-in's host side: a request's camera, whose event sender sends errors to Flutter in process.
package camerax;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BiConsumer;

public class CameraRequest {
    public final Camera camera;

    public CameraRequest(Camera camera) {
        this.camera = camera;
    }

    public static class Camera {
        public final EventSender eventSender;

        public Camera(EventSender eventSender) {
            this.eventSender = eventSender;
        }
    }

    public static class EventSender {
        final BiConsumer<String, Object> messenger;
        final String channelSuffix;

        public EventSender(BiConsumer<String, Object> messenger, String channelSuffix) {
            this.messenger = messenger;
            this.channelSuffix = channelSuffix;
        }

        public void sendError(String description) {
            messenger.accept("dev.flutter.pigeon.camera_android.CameraEventApi.error" + channelSuffix,
                    new ArrayList<>(Collections.singletonList(description)));
        }
    }
}
