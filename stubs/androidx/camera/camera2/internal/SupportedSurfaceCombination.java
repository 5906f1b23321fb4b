// Stand-in for CameraX's SupportedSurfaceCombination: one camera's output sizes, read from its characteristics.
package androidx.camera.camera2.internal;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Pair;
import android.util.Size;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.camera2.internal.compat.CameraManagerCompat;
import androidx.camera.core.CameraUnavailableException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportedSurfaceCombination {
    final StreamConfigurationMap a;

    public SupportedSurfaceCombination(Context context, String cameraId, CameraManagerCompat manager, CamcorderProfileHelper profiles) throws CameraUnavailableException {
        try {
            a = manager.b(cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        } catch (CameraAccessExceptionCompat e) {
            throw new CameraUnavailableException(e);
        }
    }

    public Size i(int imageFormat) {
        Size largest = null;
        var sizes = a.getOutputSizes(imageFormat);
        for (var size : sizes == null ? new Size[0] : sizes) {
            if (largest == null || size.getWidth() * size.getHeight() > largest.getWidth() * largest.getHeight()) {
                largest = size;
            }
        }
        return largest;
    }

    /**
     * Takes each use case's first supported size and ignores the mode, the existing surfaces and
     * both flags; a use case with no supported size is left out here, where CameraX throws
     * IllegalArgumentException.
     */
    public Pair g(int cameraMode, List existingSurfaces, Map newUseCaseSizes, boolean isConcurrentCameraModeOn,
            boolean hasVideoCapture) {
        var supported = Arrays.asList(a.getOutputSizes(SurfaceTexture.class));
        var specs = new HashMap<Object, Size>();
        for (var entry : ((Map<Object, List<Size>>) newUseCaseSizes).entrySet()) {
            for (var size : entry.getValue()) {
                if (supported.contains(size)) {
                    specs.put(entry.getKey(), size);
                    break;
                }
            }
        }
        return new Pair<>(specs, new HashMap<>());
    }
}
