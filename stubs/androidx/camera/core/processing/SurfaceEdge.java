// Stands in for CameraX's SurfaceEdge.
package androidx.camera.core.processing;

public class SurfaceEdge {
}
