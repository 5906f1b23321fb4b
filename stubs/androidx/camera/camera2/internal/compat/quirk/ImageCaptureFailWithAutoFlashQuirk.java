// Stands in for CameraX's camera2 quirk of this name.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public final class ImageCaptureFailWithAutoFlashQuirk implements Quirk {
}
