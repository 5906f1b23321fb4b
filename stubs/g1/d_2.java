// Stands in for the media player's analytics collector (renamed): analytics.AnalyticsCollector with its player and media-period queue tracker (its mediaPeriods).
package g1;

public class d_2 extends analytics.AnalyticsCollector implements k1.m_2 {
    public Y0.M_2 g;
    public final Q.b_2 d;

    public d_2() {
        super(new Q.b_2());
        d = (Q.b_2) mediaPeriods;
        d.a = new Y0.P_2();
    }

    public a_2 O() {
        var time = currentEventTime();
        return new a_2(time.realtimeMs, time.periodId);
    }

    public void P(a_2 eventTime, int eventId, b_2 call) {
        sendEvent(eventTime, eventId, call);
    }

    @Override
    public void B(int windowIndex, v1.A_2 periodId, Exception error) {
        var time = eventTimeFor(periodId);
        sendEvent(time, 1024, new analytics.ListenerInvocation(time, error, windowIndex));
    }
}
