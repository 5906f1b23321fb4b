// Stands in for CameraX's audio buffer provider (renamed).
package J;

public interface y_2 {
}
