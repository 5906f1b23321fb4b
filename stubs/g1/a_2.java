// Stands in for the media player's analytics event time (renamed): analytics.EventTime.
package g1;

public class a_2 extends analytics.EventTime {
    public a_2(long realtimeMs, source.PeriodId periodId) {
        super(realtimeMs, periodId);
    }
}
