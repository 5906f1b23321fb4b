// Stands in for the media player: its analytics collector, listeners, video output, size and counters.
package player;

import analytics.AnalyticsCollector;
import media.FrameSize;

public class PlayerCore {
    public final AnalyticsCollector analyticsCollector;
    public final ListenerSet listeners = new ListenerSet();
    public Object videoOutput;
    public FrameSize frameSize = FrameSize.UNKNOWN;
    public DecoderCounterSet videoCounters;

    public PlayerCore() {
        this(new AnalyticsCollector());
    }

    public PlayerCore(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
