// Stands in for the media player: its analytics collector, listeners, video output, size, counters and playback info.
package player;

import analytics.AnalyticsCollector;
import media.FrameSize;
import timeline.MediaTimeline;
import timeline.PeriodInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayerCore {
    public final AnalyticsCollector analyticsCollector;
    public final AnalyticsCollector analyticsDispatcher;
    public final ListenerSet listeners = new ListenerSet();
    public Object videoOutput;
    public FrameSize frameSize = FrameSize.UNKNOWN;
    public DecoderCounterSet videoCounters;
    public PlaybackSnapshot playbackSnapshot = new PlaybackSnapshot(new MediaTimeline(), null, 0, 0);
    public final List<SourceHolderSnapshot> holderSnapshots = new ArrayList<>();
    public final PeriodInfo period = new PeriodInfo();
    public int pendingOperationAcks;
    public boolean hasPendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int maskingWindowIndex;
    public long maskingPositionMs;

    public PlayerCore() {
        this(new AnalyticsCollector());
    }

    public PlayerCore(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsDispatcher = analyticsCollector;
    }

    public void updatePlaybackInfo(PlaybackSnapshot snapshot, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionUs, int mediaItemTransitionReason) {
        playbackSnapshot = snapshot;
        if (positionDiscontinuity) {
            listeners.sendEvent(11, discontinuityPositionUs);
        }
    }
}
