// Stands in for the media player: its analytics collector, listeners, video output, size and counters.
package player;

import analytics.AnalyticsCollector;
import media.FrameSize;

public class PlayerCore {
    public final AnalyticsCollector analyticsCollector = new AnalyticsCollector();
    public final ListenerSet listeners = new ListenerSet();
    public Object videoOutput;
    public FrameSize frameSize = FrameSize.UNKNOWN;
    public DecoderCounterSet videoCounters;
}
