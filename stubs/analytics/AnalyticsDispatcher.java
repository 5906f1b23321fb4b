// Stands in for the media player's analytics collector (AnalyticsCollector).
package analytics;

public interface AnalyticsDispatcher {
    EventStamp currentEventStamp();

    void sendEvent(EventTime eventTime, int eventId, Object invocation);
}
