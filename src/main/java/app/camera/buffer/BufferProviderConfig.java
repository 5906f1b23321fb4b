package app.camera.buffer;

import android.media.MediaCodec;

import encoder.CodecCallback;
import encoder.EncoderCore;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * The encoder side of a BufferProvider: its log tag, the executor its work runs on, and the codec
 * whose free input buffers are handed to acquisitions in the order both arrive. The codec's one
 * callback, the encoder's CodecCallback, is set here (before the codec is configured): each free input
 * buffer comes in on the executor.
 */
public final class BufferProviderConfig {
    public final String tag;
    public final Executor executor;
    public final MediaCodec codec;
    private final ArrayDeque<Integer> freeIndexes = new ArrayDeque<>();
    private final ArrayDeque<concurrent.Completer> acquisitions = new ArrayDeque<>();

    public BufferProviderConfig(EncoderCore encoder, Executor executor, MediaCodec codec) {
        this.tag = encoder.tag;
        this.executor = executor;
        this.codec = codec;
        if (codec != null) {
            codec.setCallback(new CodecCallback(encoder, executor) {
                @Override
                public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
                    executor.execute(() -> {
                        freeIndexes.add(index);
                        match();
                    });
                }
            });
        }
    }

    public async.PendingResult acquireBuffer() {
        return util.CommonUtils.toFuture(completer -> {
            executor.execute(() -> {
                acquisitions.add(completer);
                match();
            });
            return "acquireInputBuffer";
        });
    }

    // A cancelled acquisition refuses the buffer, which then goes to the next one.
    private void match() {
        while (!freeIndexes.isEmpty() && !acquisitions.isEmpty()) {
            if (acquisitions.poll().set(new CodecInputBuffer(codec, freeIndexes.peek()))) {
                freeIndexes.poll();
            }
        }
    }
}
