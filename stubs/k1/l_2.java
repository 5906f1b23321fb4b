// Stands in for the media player's DRM event dispatcher (renamed): the window index and period its events are for.
package k1;

import source.PeriodKey;

public class l_2 {
    public final int a;
    public final PeriodKey b;

    public l_2(int windowIndex, PeriodKey periodId) {
        a = windowIndex;
        b = periodId;
    }
}
