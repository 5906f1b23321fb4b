// Stands in for the media player's analytics event time: when, and for which media period (null: the current one).
package analytics;

import source.PeriodId;

public class EventTime {
    public final long realtimeMs;
    public final PeriodId periodId;

    public EventTime(long realtimeMs, PeriodId periodId) {
        this.realtimeMs = realtimeMs;
        this.periodId = periodId;
    }
}
