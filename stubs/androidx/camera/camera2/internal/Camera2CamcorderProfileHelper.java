// Stand-in for CameraX's CamcorderProfileHelper implementation.
package androidx.camera.camera2.internal;

import androidx.camera.camera2.internal.CamcorderProfileHelper;

public class Camera2CamcorderProfileHelper implements CamcorderProfileHelper {
}
