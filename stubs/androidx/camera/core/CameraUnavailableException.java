// Stand-in for CameraX's CameraUnavailableException.
package androidx.camera.core;

public class CameraUnavailableException extends Exception {
    /**
     * No reason code here, unlike CameraX.
     */
    public CameraUnavailableException(Throwable cause) {
        super(cause);
    }
}
