// Stands in for CameraX's state names: the encoder session's (stored as position plus one).
package androidx.camera.video;

public class VideoEncoderSessionStates {
    private static final String[] NAMES = {"NOT_INITIALIZED", "INITIALIZING", "PENDING_RELEASE", "READY", "RELEASED"};

    public static String name(int state) {
        return state > 0 && state <= NAMES.length ? NAMES[state - 1] : "null";
    }
}
