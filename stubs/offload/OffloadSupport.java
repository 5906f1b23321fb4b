// Stands in for the offload support value that SurfaceOffloadConfig builds: its three flags.
package offload;

import camera.support.SurfaceOffloadConfig;

public final class OffloadSupport {
    public final boolean primaryFormatSupported;
    public final boolean secondaryAttributeA;
    public final boolean secondaryAttributeB;

    public OffloadSupport(SurfaceOffloadConfig config) {
        this.primaryFormatSupported = config.primaryFormatSupported;
        this.secondaryAttributeA = config.secondaryAttributeA;
        this.secondaryAttributeB = config.secondaryAttributeB;
    }
}
