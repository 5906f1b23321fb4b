// Stand-in for CameraX's CamcorderProfileHelper.
package y;

public interface e_2 {
}
