package app.camera.buffer;

import android.media.MediaCodec;

/** One acquired codec input buffer; cancel() hands it back to the codec empty. */
public final class CodecInputBuffer {
    public final MediaCodec codec;
    public final int index;

    public CodecInputBuffer(MediaCodec codec, int index) {
        this.codec = codec;
        this.index = index;
    }

    public void cancel() {
        codec.queueInputBuffer(index, 0, 0, 0L, 0);
    }
}
