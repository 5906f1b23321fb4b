// Stands in for the media player's analytics collector (renamed): analytics.AnalyticsCollector with its player and media-period queue tracker (its mediaPeriods).
package g1;

import source.PeriodKey;

public class d_2 extends analytics.AnalyticsCollector implements k1.m_2 {
    public Y0.M_2 g;
    public final player.MediaPeriodQueueTracker d;

    public d_2() {
        super(new player.MediaPeriodQueueTracker());
        d = (player.MediaPeriodQueueTracker) mediaPeriods;
        d.period = new Y0.P_2();
    }

    @Override
    public void B(int windowIndex, PeriodKey periodId, Exception error) {
        var time = eventTimeFor(periodId);
        sendEvent(time, 1024, new analytics.ListenerInvocation(time, error, windowIndex));
    }
}
