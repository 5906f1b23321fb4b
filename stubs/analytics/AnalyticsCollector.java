// Stands in for the media player's analytics collector: hands each event to the listeners added to it.
package analytics;

import android.os.SystemClock;

import source.PeriodId;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsCollector implements AnalyticsDispatcher {
    public interface Listener {
        void onEvent(EventTime eventTime, int eventId, Object invocation);
    }

    /** Its media-period queue tracker (player.MediaPeriodQueueTracker): the reading period. */
    public static class MediaPeriods {
        public Object readingPeriod;
    }

    public final MediaPeriods mediaPeriods;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public AnalyticsCollector() {
        this(new MediaPeriods());
    }

    protected AnalyticsCollector(MediaPeriods mediaPeriods) {
        this.mediaPeriods = mediaPeriods;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public EventTime currentEventTime() {
        return eventTimeFor(null);
    }

    @Override
    public EventStamp currentEventStamp() {
        return new EventStamp(currentEventTime());
    }

    public EventTime eventTimeFor(PeriodId periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    @Override
    public void sendEvent(EventTime eventTime, int eventId, Object invocation) {
        for (Listener listener : listeners) {
            listener.onEvent(eventTime, eventId, invocation);
        }
    }
}
