// Stand-in for CameraX's EncoderCallback: encode errors (l) and the stop notice; encoder.EncoderListener extends it.
package androidx.camera.video.internal.encoder;

public interface EncoderCallback {
    void l(EncodeException error);

    void onEncodeStop();
}
