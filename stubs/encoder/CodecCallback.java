// Stands in for CameraX's EncoderImpl.MediaCodecCallback: its encoder and whether it was reset.
package encoder;

public class CodecCallback {
    public final EncoderCore encoder;
    public boolean isReset;

    public CodecCallback(EncoderCore encoder) {
        this.encoder = encoder;
    }
}
