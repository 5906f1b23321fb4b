// Stands in for CameraX's "surface not in use" listener (renamed).
package J;

public interface Y_2 {
}
