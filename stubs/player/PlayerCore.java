// Stands in for the media player: its analytics collector, listeners, video output, formats, size, counters, timeline and playback info.
package player;

import analytics.AnalyticsCollector;
import media.Format;
import media.FrameSize;
import timeline.MediaTimeline;
import timeline.PeriodInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayerCore implements Player {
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
    public Format videoFormat;
    public Format audioFormat;
    public final List<Object> timeline = new ArrayList<>();
    public int currentPeriodIndex;

    public PlayerCore() {
        this(new AnalyticsCollector());
    }

    public PlayerCore(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsDispatcher = analyticsCollector;
        analyticsCollector.player = this;
    }

    @Override
    public List<Object> getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return currentPeriodIndex;
    }

    /**
     * Only stores the snapshot and, on a discontinuity, sends one event with the position; all
     * reasons are ignored and, unlike the media player, no timeline or media-item events are sent.
     */
    public void updatePlaybackInfo(PlaybackSnapshot snapshot, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionUs, int mediaItemTransitionReason) {
        playbackSnapshot = snapshot;
        if (positionDiscontinuity) {
            listeners.sendEvent(11, discontinuityPositionUs);
        }
    }
}
