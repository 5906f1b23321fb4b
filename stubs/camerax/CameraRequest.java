// Stands in for the Flutter camera plug-in's host side: a request's camera, whose event sender posts errors to the camera plug-in's event API.
package camerax;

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
        final channel.CameraEventPoster poster;

        public EventSender(channel.CameraEventPoster poster) {
            this.poster = poster;
        }

        public void sendError(String description) {
            poster.handler.post(new app.camera.buffer.DispatchRunnable(7, poster, description));
        }
    }
}
