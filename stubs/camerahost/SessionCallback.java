// Stands in for the Flutter camera plug-in's callback of a camera session.
package camerahost;

public class SessionCallback {
    public final CameraSessionHost session;

    public SessionCallback(CameraSessionHost session) {
        this.session = session;
    }
}
