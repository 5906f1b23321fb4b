// Stand-in for CameraX's EncoderImpl (the same object as encoder.EncoderCore): state and tag (EncoderCore's), input (f), codec (e) and its stop steps.
package androidx.camera.video.internal.encoder;

import android.media.MediaCodec;

public class EncoderImpl extends encoder.EncoderCore {
    public Object f;
    public boolean A;
    public boolean z;
    public MediaCodec e;
    public boolean released, signalled, errorHandled;

    public EncoderImpl() {
        super("Encoder");
    }

    public void f() {
        released = true;
    }

    public void h() {
        signalled = true;
    }

    public void i(int state) {
        this.state = state;
    }

    public void k() {
    }

    public void e() {
        errorHandled = true;
    }
}
