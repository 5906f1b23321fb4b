// Stand-in for CameraX's encoder-session configure callback: READY (4) on success, RELEASED (5) on failure.
package androidx.camera.video;

import androidx.camera.video.VideoEncoderSession;

public class EncoderConfigureCallback implements androidx.camera.core.impl.utils.futures.FutureCallback<Object> {
    final VideoEncoderSession session;

    public EncoderConfigureCallback(int kind, VideoEncoderSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Object encoder) {
        session.state = 4;
    }

    @Override
    public void onFailure(Throwable t) {
        session.state = 5;
    }
}
