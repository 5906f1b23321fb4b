// Stands in for CameraX's camera2 quirk of this name: a is the AE FPS range to use on a legacy device.
package androidx.camera.camera2.internal.compat.quirk;

import android.util.Range;

import androidx.camera.core.impl.Quirk;

public final class AeFpsRangeLegacyQuirk implements Quirk {
    public final Range<Integer> a;

    public AeFpsRangeLegacyQuirk(Range<Integer> range) {
        this.a = range;
    }
}
