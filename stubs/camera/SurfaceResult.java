// Stands in for CameraX's SurfaceRequest.Result.
package camera;

/**
 * Empty, unlike CameraX's SurfaceRequest.Result, which holds a result code and a surface.
 */
public final class SurfaceResult {
}
