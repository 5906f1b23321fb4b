// Stands in for CameraX's video output spec (renamed).
package L;

public class f_2 {
}
