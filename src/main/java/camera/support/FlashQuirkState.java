/*
 * Reads camera quirks once, at construction, into two flags; the variant picks which quirk checks
 * fill them. Variant 1 checks only the under-exposed auto-flash quirk and leaves the second flag
 * false. Variant 2 uses the capture-intent-preview quirks and the video-snapshot failure quirk.
 * Any other variant checks the auto-flash capture-failure quirk in the given set.
 */
package camera.support;

import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.core.impl.Quirks;

import java.util.Iterator;

import quirk.DeviceQuirkRegistry;

public final class FlashQuirkState {
    public final boolean hasFlashQuirk;
    /**
     * Unlike hasFlashQuirk, this flag is not final, so it can be changed after construction.
     */
    public boolean hasCaptureWorkaround;

    /** The variant selects which pair of quirks the two flags describe. */
    public FlashQuirkState(Quirks quirks, int variant) {
        switch (variant) {
            case 1:
                hasCaptureWorkaround = false;
                hasFlashQuirk = quirks.get(AutoFlashUnderExposedQuirk.class) != null;
                return;
            case 2: {
                // This is true if any registered instance reports workaroundByCaptureIntentPreview(); an
                // empty list leaves it false.
                Iterator<CaptureIntentPreviewQuirk> it = quirks.getAll(CaptureIntentPreviewQuirk.class).iterator();
                boolean needsWorkaround = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (it.next().workaroundByCaptureIntentPreview()) {
                        needsWorkaround = true;
                        // The loop stops at the first match, because later instances cannot turn
                        // the result back to false.
                        break;
                    }
                }
                this.hasFlashQuirk = needsWorkaround;
                this.hasCaptureWorkaround = quirks.contains(ImageCaptureFailedForVideoSnapshotQuirk.class);
                return;
            }
            default:
                hasFlashQuirk = quirks.contains(ImageCaptureFailWithAutoFlashQuirk.class);
                // This lookup uses the static DeviceQuirkRegistry, not the quirks passed to the
                // constructor.
                hasCaptureWorkaround = DeviceQuirkRegistry.quirks.get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
                return;
        }
    }
}
