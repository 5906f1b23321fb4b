// Stands in for the media library's CuesWithTiming: cues, their start and duration.
package subtitle;

import collect.ImmutableItemList;

public class TimedCues {
    public final ImmutableItemList cues;
    public final long startTimeUs;
    public final long durationUs;

    public TimedCues(ImmutableItemList cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
