// Stand-in for the media player's media-period queue tracker (the analytics collector's mediaPeriods): the period looked up,
// the queue, the periods in the timeline, the current, playing and reading periods.
package player;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import source.PeriodKey;

import timeline.PeriodInfo;

public class MediaPeriodQueueTracker {
    public Object period, mediaPeriodQueue, mediaPeriodTimelines, currentPlayerMediaPeriod, playingMediaPeriod, readingPeriod;

    public static PeriodKey findCurrentPlayerMediaPeriodInQueue(Player player, ImmutableList queue, PeriodKey playing, PeriodInfo period) {
        List<Object> timeline = player.getCurrentTimeline();
        int index = player.getCurrentPeriodIndex();
        if (index >= timeline.size()) {
            return null;
        }
        period.uid = timeline.get(index);
        // Matches by period uid alone, ignoring ad groups; the media player's tracker also matches
        // ad indices and tries the playing period only when the queue is empty.
        for (Object id : queue) {
            if (((PeriodKey) id).periodUid.equals(period.uid)) {
                return (PeriodKey) id;
            }
        }
        return playing != null && playing.periodUid.equals(period.uid) ? playing : null;
    }

    public void updateMediaPeriodTimelines(List<Object> timeline) {
        var tracked = new ArrayList<Object>(mediaPeriodQueue == null ? List.of() : (List<?>) mediaPeriodQueue);
        tracked.add(playingMediaPeriod);
        tracked.add(readingPeriod);
        tracked.add(currentPlayerMediaPeriod);
        var inTimeline = new ArrayList<Object>();
        for (Object id : tracked) {
            if (id != null && timeline.contains(((PeriodKey) id).periodUid) && !inTimeline.contains(id)) {
                inTimeline.add(id);
            }
        }
        mediaPeriodTimelines = inTimeline;
    }
}
