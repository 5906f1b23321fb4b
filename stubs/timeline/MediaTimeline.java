// Stands in for the media player's timeline: period offsets by uid.
package timeline;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaTimeline {
    public final Map<Object, Long> periodOffsetsUs = new LinkedHashMap<>();

    public boolean isEmpty() {
        return periodOffsetsUs.isEmpty();
    }

    public PeriodInfo getPeriodByUid(Object periodUid, PeriodInfo period) {
        period.uid = periodUid;
        period.positionInWindowUs = periodOffsetsUs.get(periodUid);
        return period;
    }
}
