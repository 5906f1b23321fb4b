// Stands in for the media player's audio renderer: the poster of its events.
package audio;

public class AudioDecoderRenderer {
    public final app.media.codec.EventPoster2 eventPoster;

    public AudioDecoderRenderer(app.media.codec.EventPoster2 eventPoster) {
        this.eventPoster = eventPoster;
    }
}
