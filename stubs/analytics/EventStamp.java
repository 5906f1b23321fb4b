// Stands in for the media player's analytics event time under another name.
package analytics;

public class EventStamp extends EventTime {
    public EventStamp(EventTime time) {
        super(time.realtimeMs, time.periodId);
    }
}
