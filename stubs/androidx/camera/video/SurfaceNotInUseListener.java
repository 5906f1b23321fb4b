// Stands in for CameraX's "surface not in use" listener (renamed).
package androidx.camera.video;

public interface SurfaceNotInUseListener {
}
