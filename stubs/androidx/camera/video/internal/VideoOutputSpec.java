// Stands in for CameraX's video output spec.
package androidx.camera.video.internal;

public class VideoOutputSpec {
}
