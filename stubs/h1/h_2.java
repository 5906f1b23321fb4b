// Stands in for the media player's audio task that reports audio disabled (1013) with the decoder counters.
package h1;

import analytics.AnalyticsCollector;
import analytics.ListenerInvocation;
import app.media.codec.EventPoster2;
import player.DecoderCounterSet;

import source.PeriodId;

public class h_2 implements Runnable {
    private final EventPoster2 owner;
    private final DecoderCounterSet counters;
    private final int kind;

    public h_2(EventPoster2 owner, DecoderCounterSet counters, int kind) {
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
