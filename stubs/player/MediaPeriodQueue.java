// Stands in for the media player's media-period queue: the analytics collector it reports to.
package player;

import analytics.AnalyticsCollector;

public class MediaPeriodQueue {
    public final AnalyticsCollector analyticsCollector;

    public MediaPeriodQueue(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
