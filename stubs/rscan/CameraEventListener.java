// Stand-in for the QR-scan plug-in's camera-event listener.
package rscan;

public interface CameraEventListener {
    void onCameraEvent(String id, String method);
}
