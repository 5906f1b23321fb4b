package camera.support;

import android.util.Range;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.core.impl.Quirks;

/** Holds the FPS range of the legacy AE quirk, or null when the quirk is absent. */
public final class LegacyFpsRangeHolder {
    public final Range<Integer> fpsRange;

    public LegacyFpsRangeHolder(Quirks quirks) {
        // Quirks.get returns null when the device lacks this quirk, so fpsRange is then null too.
        AeFpsRangeLegacyQuirk r = quirks.get(AeFpsRangeLegacyQuirk.class);
        fpsRange = r == null ? null : r.a;
    }
}
