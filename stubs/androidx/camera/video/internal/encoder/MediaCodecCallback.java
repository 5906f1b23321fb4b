// Stand-in for CameraX's encoder codec callback: its encoder (k).
package androidx.camera.video.internal.encoder;

public class MediaCodecCallback extends encoder.CodecCallback {
    public final EncoderImpl k;

    public MediaCodecCallback(EncoderImpl encoder) {
        super(encoder);
        k = encoder;
    }
}
