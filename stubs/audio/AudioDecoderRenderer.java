// Stands in for the media player's audio renderer.
package audio;

public class AudioDecoderRenderer {
    public app.media.codec.EventPoster2 eventPoster;
}
