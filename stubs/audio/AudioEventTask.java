// Stands in for the media player's audio-counters call (h1.h_2).
package audio;

public class AudioEventTask extends h1.h_2 {
    public AudioEventTask(app.media.codec.EventPoster2 owner, decoder.DecodeStats stats, int kind) {
        super(owner, stats, kind);
    }
}
