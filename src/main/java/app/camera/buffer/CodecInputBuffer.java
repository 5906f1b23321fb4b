/*
 * Pairs one codec input index with the config that owns the codec, its executor and its encoder.
 */
package app.camera.buffer;

import app.media.codec.TaskDispatcher;

/**
 * One acquired codec input buffer; cancel() hands it back to the codec empty, and the encoder
 * forgets it on the config's executor.
 */
public final class CodecInputBuffer {
    public final BufferProviderConfig config;
    public final int index;

    public CodecInputBuffer(BufferProviderConfig config, int index) {
        this.config = config;
        this.index = index;
    }

    public void cancel() {
        // Zero bytes at offset 0, time 0 and no flags give the index back to the codec with no
        // data.
        config.codec.queueInputBuffer(index, 0, 0, 0L, 0);
        // The follow-up task runs later on the executor, after the codec already has the buffer
        // back.
        config.executor.execute(new TaskDispatcher(21, config.encoder, this));
    }
}
