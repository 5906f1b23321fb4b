// Stand-in for CameraX's encoder surface input (renamed).
package Q;

public class B_2 {
}
