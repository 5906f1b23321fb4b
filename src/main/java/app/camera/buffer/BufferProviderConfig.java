/*
 * Hands free codec input buffers to acquisition requests in the order both arrive. The codec
 * callback and acquireBuffer each move onto the executor, queue their side (a free index or a
 * completer), then call match, which pairs the two queue heads. Every access to freeIndexes and to
 * pendingCompleters in this class happens inside executor tasks, so the queues need no lock as
 * long as that executor runs one task at a time.
 */
package app.camera.buffer;

import android.media.MediaCodec;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.media.codec.TaskDispatcher;

import com.google.common.util.concurrent.ListenableFuture;

import encoder.CodecCallback;
import encoder.EncoderCore;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * The encoder side of a BufferProvider: its log tag, the executor its work runs on, and the codec
 * whose free input buffers are handed to acquisitions in the order both arrive. The acquisitions
 * wait in the encoder's pendingCompleters; the buffers they take are in its acquiredBuffers.
 * The codec's one callback, the encoder's CodecCallback, is set here (before the codec is
 * configured): each free input buffer comes in on the executor.
 */
public final class BufferProviderConfig {
    public final String tag;
    public final Executor executor;
    public final MediaCodec codec;
    public final EncoderCore encoder;
    /**
     * Indexes the codec has freed but not yet handed out, oldest first; only touched inside
     * executor tasks.
     */
    private final ArrayDeque<Integer> freeIndexes = new ArrayDeque<>();

    public BufferProviderConfig(EncoderCore encoder, Executor executor, MediaCodec codec) {
        this.tag = encoder.tag;
        this.executor = executor;
        this.codec = codec;
        this.encoder = encoder;
        // With a null codec no callback is set, so this config never queues an index and
        // acquisitions stay pending.
        if (codec != null) {
            codec.setCallback(new CodecCallback(encoder, executor) {
                @Override
                public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
                    // The callback thread only posts the work, which keeps freeIndexes confined to
                    // the executor.
                    executor.execute(() -> {
                        freeIndexes.add(index);
                        match();
                    });
                }
            });
        }
    }

    public ListenableFuture acquireBuffer() {
        // The completer is queued in an executor task rather than inline, so requests and freed
        // indexes are matched in executor order.
        return CallbackToFutureAdapter.getFuture(completer -> {
            executor.execute(() -> {
                encoder.pendingCompleters.add(completer);
                completer.addCancellationListener(new TaskDispatcher(23, encoder, completer), executor);
                match();
            });
            // The string is the debug tag CallbackToFutureAdapter attaches to the returned future.
            return "acquireInputBuffer";
        });
    }

    // A cancelled acquisition refuses the buffer, which then goes to the next one.
    private void match() {
        // Example: freeIndexes [3, 5] and one waiting completer: 3 goes to it and into
        // acquiredBuffers, and 5 stays queued. If set returns false, that completer is still
        // polled, but peek left 3 at the head.
        while (!freeIndexes.isEmpty() && !encoder.pendingCompleters.isEmpty()) {
            var buffer = new CodecInputBuffer(this, freeIndexes.peek());
            if (encoder.pendingCompleters.poll().set(buffer)) {
                encoder.acquiredBuffers.add(buffer);
                freeIndexes.poll();
            }
        }
    }
}
