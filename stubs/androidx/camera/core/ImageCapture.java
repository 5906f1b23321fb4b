// Stands in for CameraX's ImageCapture: a() is its lambda that folds a list of finished results into one empty result.
package androidx.camera.core;

import java.util.List;

public final class ImageCapture {
    public static Void a(List<?> results) {
        return null;
    }
}
