// Stands in for the media player's DRM event dispatcher: the window index and period its events are for.
package player;

import source.PeriodKey;

public class DrmEventDispatcher {
    public final int windowIndex;
    public final PeriodKey mediaPeriodId;

    public DrmEventDispatcher(int windowIndex, PeriodKey mediaPeriodId) {
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
