// Stands in for the media player's audio task that reports audio disabled (1013) with the decoder counters.
package audio;

import analytics.AnalyticsCollector;
import analytics.ListenerInvocation;
import app.media.codec.EventPoster2;
import player.DecoderCounterSet;

import source.PeriodId;

public class AudioEventTask implements Runnable {
    private final EventPoster2 owner;
    private final DecoderCounterSet counters;
    private final int kind;

    public AudioEventTask(EventPoster2 owner, DecoderCounterSet counters, int kind) {
        this.owner = owner;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void run() {
        AnalyticsCollector analytics = owner.eventSource.player.analyticsCollector;
        analytics.sendEvent(analytics.eventTimeFor((PeriodId) analytics.mediaPeriods.readingPeriod), 1013,
                new ListenerInvocation(kind, counters));
    }
}
