// Stand-in for the QR-scan plug-in's camera-request state: a request is pending while pending is set.
package rscan;

public class CameraRequestState {
    public boolean pending;
}
