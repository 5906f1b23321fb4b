/*
 * Holds three offload flags, checks them when building an OffloadSupport, and closes deferrable
 * surfaces when any flag is set. A secondary flag is counted only together with the primary one.
 */
package camera.support;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.List;

import offload.OffloadSupport;

public final class SurfaceOffloadConfig {
    public boolean primaryFormatSupported;
    public boolean secondaryAttributeA;
    public boolean secondaryAttributeB;

    public OffloadSupport build() {
        boolean z = this.primaryFormatSupported;
        // Either secondary flag without the primary one is rejected; all flags false is allowed.
        if (!z && (this.secondaryAttributeA || this.secondaryAttributeB)) {
            throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
        }
        return new OffloadSupport(this);
    }

    public boolean hasSecondaryOffload() {
        return (this.secondaryAttributeB || this.secondaryAttributeA) && this.primaryFormatSupported;
    }

    public void closeSurfaces(List<DeferrableSurface> deferrableSurfaces) {
        // Nothing is closed when every flag is false or the list is null, and nothing is logged in
        // those cases either.
        if (this.primaryFormatSupported || this.secondaryAttributeA || this.secondaryAttributeB) {
            if (deferrableSurfaces != null) {
                for (DeferrableSurface deferrableSurface : deferrableSurfaces) {
                    deferrableSurface.close();
                }
                Logger.d("ForceCloseDeferrableSurface", "deferrableSurface closed");
            }
        }
    }
}
