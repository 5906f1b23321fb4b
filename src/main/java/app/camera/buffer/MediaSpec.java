/*
 * Holds a mime type and a frame size in pixels, which EncoderConfigResolver checks against each
 * encoder.
 */
package app.camera.buffer;

/** The video a recording asks the encoder for. */
public final class MediaSpec {
    public final String mimeType;
    public final int width;
    public final int height;

    public MediaSpec(String mimeType, int width, int height) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }
}
