// Stand-in for CameraX's EncodeException.
package androidx.camera.video.internal.encoder;

public class EncodeException extends Exception {
    /**
     * No error type here, unlike CameraX.
     */
    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
