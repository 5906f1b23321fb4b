// Stands in for the media player's playlist timeline.
package player;

import timeline.MediaTimeline;

public class MultiTimeline extends MediaTimeline {
    public final MediaTimeline[] childTimelines;

    public MultiTimeline(MediaTimeline... childTimelines) {
        this.childTimelines = childTimelines;
        for (MediaTimeline child : childTimelines) {
            periodOffsetsUs.putAll(child.periodOffsetsUs);
        }
    }
}
