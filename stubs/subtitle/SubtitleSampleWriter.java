// Stands in for the media library's SubtitleExtractor: keeps every sample, writes samples to its track output.
package subtitle;

import java.util.ArrayList;
import java.util.List;

public class SubtitleSampleWriter {
    public final CueEncoder encoder = new CueEncoder();
    public final List<EncodedSample> samples = new ArrayList<>();
    public final List<EncodedSample> output = new ArrayList<>();
    public long seekTimeUs = -9223372036854775807L;

    public void writeSample(EncodedSample sample) {
        output.add(sample);
    }
}
