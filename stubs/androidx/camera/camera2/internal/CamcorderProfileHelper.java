// Stand-in for CameraX's CamcorderProfileHelper.
package androidx.camera.camera2.internal;

public interface CamcorderProfileHelper {
}
