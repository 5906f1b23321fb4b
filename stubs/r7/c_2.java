// Stand-in for CameraX's CamcorderProfileHelper implementation.
package r7;

public class c_2 implements y.e_2 {
}
