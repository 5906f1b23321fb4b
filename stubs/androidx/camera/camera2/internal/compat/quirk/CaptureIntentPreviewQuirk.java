// Stands in for CameraX's camera2 quirk of this name: workaroundByCaptureIntentPreview() tells whether the preview capture intent works around it.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public class CaptureIntentPreviewQuirk implements Quirk {
    private final boolean workaround;

    public CaptureIntentPreviewQuirk(boolean workaround) {
        this.workaround = workaround;
    }

    public boolean workaroundByCaptureIntentPreview() {
        return workaround;
    }
}
