// Stands in for CameraX's buffer state value (renamed).
package L;

public class c_2 {
}
