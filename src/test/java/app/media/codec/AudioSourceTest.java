/*
 * Checks how audio sources handle buffer sources, release and callbacks through TaskDispatcher,
 * MultiTaskHandler and DispatchRunnable, each with a kind number. Direct executors make every
 * dispatched step run inline, so state can be asserted right after run(). The tests cover: release
 * stops both streams, completes its completer, and forbids setting anything afterwards; a failing
 * stream fails its completer; amplitude and AudioSourceException values reach the recording; and a
 * callback, buffer provider and executor can be stored before start.
 */
package app.media.codec;

import androidx.camera.video.RecorderFutureCallback;
import androidx.camera.video.internal.AudioBufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStreamOwner;

import static org.junit.Assert.*;

import audio.*;
import camera.RecorderSession;
import concurrent.Completer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import recorder.RecorderCallbacks;

@RunWith(RobolectricTestRunner.class)
public class AudioSourceTest {
    private final List<Object> got = new ArrayList<>();

    @Test
    public void releaseStopsTheStreamsAfterWhichNoBufferSourceOrCallbackIsSet() {
        var input = new AudioSource(Runnable::run);
        input.state = 2;
        input.audioStream = () -> got.add("microphone");
        input.fallbackStream = () -> got.add("silence");
        var source = new app.camera.buffer.BufferProvider(new app.camera.buffer.BufferProviderConfig(new encoder.EncoderCore("audio"), Runnable::run, null));
        // Kind 14 stores the provider as the source's buffer source, as the assertSame below
        // confirms.
        new TaskDispatcher(14, input, source).run();
        assertSame(source, input.bufferSource);
        var released = new Completer();
        // Release must complete released normally, run the microphone stream and then the silence
        // stream, and move the state from 2 to 3.
        new camera.support.MultiTaskHandler(8, input).attachCompleter(released);
        assertTrue(released.future.isDone() && !released.future.isCompletedExceptionally());
        assertEquals(List.of("microphone", "silence", 3), List.of(got.get(0), got.get(1), input.state));
        // After release, setting a buffer source or a callback again must fail with
        // AssertionError.
        assertThrows(AssertionError.class, () -> new TaskDispatcher(14, input, source).run());
        assertThrows(AssertionError.class, () -> new DispatchRunnable(input, (Executor) Runnable::run, null, 5).run());
        var failing = new AudioInput();
        failing.audioStream = () -> { throw new IllegalStateException("busy"); };
        var failed = new Completer();
        // A stream that throws must complete failed exceptionally, with the thrown exception as
        // the cause.
        new TaskDispatcher(15, failing, failed).run();
        assertEquals("busy", assertThrows(ExecutionException.class, failed.future::get).getCause().getMessage());
    }

    @Test
    public void amplitudeAndSourceErrorsReachTheRecordingAndItsCallbackIsSetBeforeStart() {
        var input = new AudioInput();
        input.amplitude = 0.5;
        var callbacks = new RecorderCallbacks(got::add, new RecorderSession());
        new TaskDispatcher(16, input, callbacks).run();
        assertEquals(0.5, callbacks.recording.audioAmplitude, 0);
        var denied = new AudioSourceException("denied");
        new TaskDispatcher(13, callbacks, denied).run();
        // Only AudioSourceException values are forwarded; got ends up holding denied alone.
        new TaskDispatcher(13, callbacks, new IllegalStateException()).run();
        assertEquals(List.of(denied), got);
        var source = new AudioSource(Runnable::run);
        Executor executor = Runnable::run;
        var callback = new RecorderFutureCallback(0, null, null, false);
        // Kind 5 stores the callback on a source that has not started.
        new DispatchRunnable(source, executor, callback, 5).run();
        assertSame(callback, source.k);
        var provider = new AudioBufferProvider() {};
        // Kind 6 through an AudioStreamOwner must set both the provider and its executor on the
        // source.
        new DispatchRunnable(new AudioStreamOwner(source), provider, executor, 6).run();
        assertSame(provider, source.bufferProvider);
        assertSame(executor, source.bufferExecutor);
    }
}
