// Stand-in for CameraX's encoder callback task: kind 1 tells the callback that encoding stopped.
package androidx.camera.video.internal.encoder;

public class EncoderCallbackTask implements Runnable {
    final EncoderCallback callback;
    final int kind;

    public EncoderCallbackTask(EncoderCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            callback.onEncodeStop();
        }
    }
}
