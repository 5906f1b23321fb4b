package app.media.codec;

/**
 * An empty class with no state or behaviour beyond its default constructor.
 */
public class MediaCodecRequest {
}
