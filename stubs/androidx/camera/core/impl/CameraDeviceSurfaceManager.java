// Stand-in for CameraX's CameraDeviceSurfaceManager.
package androidx.camera.core.impl;

import android.util.Pair;
import android.util.Size;
import java.util.List;
import java.util.Map;

public interface CameraDeviceSurfaceManager {
    SurfaceConfig transformSurfaceConfig(int cameraMode, String cameraId, int imageFormat, Size size);

    Pair getSuggestedStreamSpecs(int cameraMode, String cameraId, List existingSurfaces, Map newUseCaseSizes,
            boolean isConcurrentCameraModeOn, boolean hasVideoCapture);
}
