// Stands in for the media player's analytics collector: hands each event to the listeners added to it; its player and media-period queue tracker.
package analytics;

import android.os.SystemClock;

import player.DrmSessionEventListener;
import player.MediaPeriodQueueTracker;
import player.Player;

import source.PeriodId;
import source.PeriodKey;

import timeline.PeriodInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * currentEventTime ignores the player and its period tracker and always stamps a null period id,
 * while ExoPlayer's collector resolves the playing media period.
 */
public class AnalyticsCollector implements AnalyticsDispatcher, DrmSessionEventListener {
    public interface Listener {
        void onEvent(EventTime eventTime, int eventId, Object invocation);
    }

    public final MediaPeriodQueueTracker mediaPeriods = new MediaPeriodQueueTracker();
    public Player player;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public AnalyticsCollector() {
        mediaPeriods.period = new PeriodInfo();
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

    @Override
    public void onDrmSessionManagerError(int windowIndex, PeriodKey mediaPeriodId, Exception error) {
        var time = eventTimeFor(mediaPeriodId);
        sendEvent(time, 1024, new ListenerInvocation(time, error, windowIndex));
    }
}
