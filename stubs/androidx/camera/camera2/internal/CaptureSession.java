// Stand-in for CameraX's CaptureSession.
package androidx.camera.camera2.internal;

public class CaptureSession {
}
