// Stands in for CameraX's video output spec (renamed).
package androidx.camera.video.internal;

public class VideoOutputSpec {
}
