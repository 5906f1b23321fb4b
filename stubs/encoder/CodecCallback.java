// Stands in for CameraX's EncoderImpl.MediaCodecCallback: its encoder, whether it was reset, and the codec's calls on the
// encoder's executor: an error as TaskDispatcher 27, a format change as 28. Each output buffer is released as it comes
// out (nothing takes encoded data), so the codec goes on freeing input buffers.
package encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import app.media.codec.TaskDispatcher;
import java.util.concurrent.Executor;

public class CodecCallback extends MediaCodec.Callback {
    public final EncoderCore encoder;
    public final Executor executor;
    public boolean isReset;

    public CodecCallback(EncoderCore encoder) {
        this(encoder, null);
    }

    public CodecCallback(EncoderCore encoder, Executor executor) {
        this.encoder = encoder;
        this.executor = executor;
    }

    /**
     * Input buffer indices are dropped, unlike CameraX, which queues them for its encoder's input.
     */
    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        executor.execute(new TaskDispatcher(27, this, e));
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        executor.execute(new TaskDispatcher(28, this, format));
    }
}
