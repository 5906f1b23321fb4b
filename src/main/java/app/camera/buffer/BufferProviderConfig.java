package app.camera.buffer;

import android.media.MediaCodec;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * The encoder side of a BufferProvider: its log tag, the executor its work runs on, and the codec
 * whose free input buffers are handed to acquisitions in the order both arrive.
 */
public final class BufferProviderConfig {
    public final String tag;
    public final Executor executor;
    public final MediaCodec codec;
    private final ArrayDeque<Integer> freeIndexes = new ArrayDeque<>();
    private final ArrayDeque<concurrent.Completer> acquisitions = new ArrayDeque<>();

    public BufferProviderConfig(String tag, Executor executor, MediaCodec codec) {
        this.tag = tag;
        this.executor = executor;
        this.codec = codec;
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

    /** The codec's callback for a freed input buffer; runs on the executor. */
    public void onInputBufferAvailable(int index) {
        freeIndexes.add(index);
        match();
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
