/*
 * Exercises BufferProvider against a real MediaCodec under Robolectric. The provider's executor
 * posts to the main looper, so none of its work happens until idle() drains that looper, and every
 * step that queues work is followed by idle() before its result is asserted. The tests check four
 * things: fetchData fails while the provider is inactive; once active it waits for a codec input
 * buffer; cancelling a buffer or a caller's future releases the acquisition; and each observer
 * hears every real active/inactive change once, through its own executor.
 */
package app.camera.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.impl.Observable;
import bufferstate.BufferState;
import com.google.common.util.concurrent.Futures;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BufferProviderTest {
    /**
     * Runs observer callbacks on the calling thread, so heard is filled as soon as the provider
     * dispatches a state.
     */
    private final Executor direct = Runnable::run;
    private final MediaCodec codec;
    // The provider's executor is sequential: the main looper, run by idle().
    private final BufferProvider provider;

    public BufferProviderTest() throws Exception {
        codec = MediaCodec.createEncoderByType("video/avc");
        provider = new BufferProvider(new BufferProviderConfig(new encoder.EncoderCore("test"), new Handler(Looper.getMainLooper())::post, codec));
    }

    /**
     * Runs every message queued on the main looper, which is where the provider does all its work.
     * Without it, futures, observer lists and encoder bookkeeping stay unchanged.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Configures and starts a 64x64 AVC encoder, then idles so that a pending acquisition can take
     * the first input buffer, which the tests expect to have index 0.
     */
    private void startCodec() {
        codec.configure(MediaFormat.createVideoFormat("video/avc", 64, 64), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        idle();
    }

    @Test
    public void fetchesOnlyWhileActiveAndObserversHearEachChangeOnce() throws Exception {
        var rejecting = new AtomicBoolean();
        var skipped = new ArrayList<Object>();
        // This observer's executor throws RejectedExecutionException once rejecting is set, so
        // skipped only records states delivered before that point.
        provider.addObserver(r -> {
            if (rejecting.get()) throw new RejectedExecutionException();
            r.run();
        }, skipped::add);
        List<Object> heard = new ArrayList<>();
        Observable.Observer observer = heard::add;
        provider.addObserver(direct, observer);
        var refused = provider.fetchData();
        idle();
        // Set only after the first INACTIVE notification has gone through. The later ACTIVE and
        // INACTIVE notifications are then rejected, which is why skipped ends with a single entry.
        rejecting.set(true);
        assertEquals("BufferProvider is not active.", assertThrows(ExecutionException.class, refused::get).getCause().getMessage());

        provider.setActive(true);
        // A duplicate activation: heard shows only one ACTIVE, so a call that does not change the
        // state notifies no one.
        provider.setActive(true);
        var fetch = provider.fetchData();
        idle();
        // Still pending because the codec has not started yet and has no input buffer to hand out.
        assertFalse(fetch.isDone());
        startCodec();
        var buffer = (CodecInputBuffer) Futures.getDone(fetch);
        assertEquals(0, buffer.index);
        assertTrue(provider.config.encoder.acquiredBuffers.contains(buffer));
        // Cancelling the buffer must return it to the encoder; the acquiredBuffers check after
        // idle() confirms that.
        buffer.cancel();
        idle();
        assertFalse(provider.config.encoder.acquiredBuffers.contains(buffer));
        var second = provider.fetchData();
        idle();
        assertTrue(second.isDone());

        var pending = provider.fetchData();
        idle();
        // Going inactive must cancel the still-pending fetch and leave activeFutures empty.
        provider.setActive(false);
        idle();
        assertTrue(pending.isCancelled());
        assertTrue(provider.activeFutures.isEmpty());
        assertEquals(List.of(BufferState.INACTIVE, BufferState.ACTIVE, BufferState.INACTIVE), heard);
        assertEquals(List.of(BufferState.INACTIVE), skipped);

        // After removal, a further state change must leave heard at its three entries.
        provider.removeObserver(observer);
        idle();
        provider.setActive(true);
        assertEquals(3, heard.size());
    }

    @Test
    public void cancellingTheCallersFetchCancelsTheAcquisition() throws Exception {
        provider.setActive(true);
        var cancelled = provider.fetchData();
        var next = provider.fetchData();
        idle();
        // Cancelling the caller's future must also drop its acquisition. One active future and one
        // pending completer remain, both belonging to next, which then receives buffer 0.
        cancelled.cancel(true);
        idle();
        assertEquals(1, provider.activeFutures.size());
        assertEquals(1, provider.config.encoder.pendingCompleters.size());
        startCodec();
        assertEquals(0, ((CodecInputBuffer) Futures.getDone(next)).index);
    }
}
