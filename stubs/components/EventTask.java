// Stands in for the media player's "rendered first frame" analytics call: the output and its render time.
package components;

import analytics.EventTime;

public final class EventTask {
    public final Object output;
    public final long renderTimeMs;

    public EventTask(EventTime eventTime, Object output, long renderTimeMs) {
        this.output = output;
        this.renderTimeMs = renderTimeMs;
    }
}
