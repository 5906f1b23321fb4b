// Stands in for the media player's playback info.
package player;

import source.PeriodKey;
import timeline.MediaTimeline;

/**
 * Only four of the media player's playback-info fields are kept.
 */
public class PlaybackSnapshot {
    public final MediaTimeline timeline;
    public final PeriodKey periodId;
    public final long discontinuityStartPositionUs;
    public final long positionUs;

    public PlaybackSnapshot(MediaTimeline timeline, PeriodKey periodId, long discontinuityStartPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
        this.positionUs = positionUs;
    }
}
