// Stands in for CameraX's "surface not in use" listener.
package androidx.camera.video;

public interface SurfaceNotInUseListener {
}
