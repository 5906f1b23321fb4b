// Stand-in for CameraX's encoder surface input (renamed).
package androidx.camera.video.internal.encoder;

public class SurfaceInput {
}
