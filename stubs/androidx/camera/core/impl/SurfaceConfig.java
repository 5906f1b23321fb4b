// Stand-in for CameraX's SurfaceConfig: a surface's type from its format and its size class against the camera's largest output.
package androidx.camera.core.impl;

import android.graphics.ImageFormat;
import android.util.Size;

public final class SurfaceConfig {
    public final String type, size;

    SurfaceConfig(String type, String size) {
        this.type = type;
        this.size = size;
    }

    public static SurfaceConfig transformSurfaceConfig(int cameraMode, int imageFormat, Size size, Size maximum) {
        var type = imageFormat == ImageFormat.JPEG ? "JPEG" : imageFormat == ImageFormat.YUV_420_888 ? "YUV" : "PRIV";
        long area = (long) size.getWidth() * size.getHeight();
        // Anything above VGA and below the maximum is always PREVIEW here; CameraX also sorts out
        // RECORD sizes.
        var sizeClass = area <= 640 * 480 ? "VGA"
                : maximum != null && area >= (long) maximum.getWidth() * maximum.getHeight() ? "MAXIMUM" : "PREVIEW";
        return new SurfaceConfig(type, sizeClass);
    }

    @Override
    public String toString() {
        return type + "_" + size;
    }
}
