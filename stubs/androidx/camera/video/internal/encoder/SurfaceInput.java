// Stand-in for CameraX's encoder surface input.
package androidx.camera.video.internal.encoder;

public class SurfaceInput {
}
