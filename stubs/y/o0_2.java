// Stand-in for CameraX's CaptureSession.
package y;

public class o0_2 {
}
