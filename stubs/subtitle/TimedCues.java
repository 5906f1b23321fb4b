// Stands in for the media library's CuesWithTiming: cues, their start and duration.
package subtitle;

import com.google.common.collect.ImmutableList;

public class TimedCues {
    public final ImmutableList cues;
    public final long startTimeUs;
    public final long durationUs;

    public TimedCues(ImmutableList cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
