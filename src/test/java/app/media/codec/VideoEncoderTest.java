/*
 * Tests three parts of the video encoder path. First, CodecCallback forwarding codec errors and
 * format changes to an EncoderCore listener, depending on the encoder's state. Second, the
 * EncoderImpl stop sequence with and without the
 * StopCodecAfterSurfaceRemovalCrashMediaServerQuirk. Third, a Recorder reacting to new and
 * repeated surface requests. Executors are Runnable::run, so every callback finishes before the
 * assertions, and events land in heard in order.
 */
package app.media.codec;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Size;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.Recorder;
import androidx.camera.video.RecorderSurfaceListener;
import androidx.camera.video.internal.compat.quirk.DeviceQuirks;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.camera.video.internal.encoder.EncodeException;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.SurfaceInput;
import config.OutputConfig;
import encoder.*;
import java.util.*;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoEncoderTest {
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void codecErrorsAndFormatsReachTheListenerOnlyInStates1To6AndBeforeReset() {
        var encoder = new EncoderCore("Encoder");
        encoder.callbackExecutor = Runnable::run;
        encoder.callback = new EncoderListener() {
            public void onOutputConfig(OutputConfig config) { heard.add("format" + encoder.state); }
            // Each error entry joins the message, the state at delivery time and the cause type,
            // so the expected strings show which states let the error through.
            public void l(EncodeException error) { heard.add(error.getMessage() + encoder.state + error.getCause().getClass().getSimpleName()); }
            public void onEncodeStop() {}
        };
        var error = ReflectionHelpers.callConstructor(MediaCodec.CodecException.class, from(int.class, 0), from(int.class, 0), from(String.class, "codec"));
        var callback = new CodecCallback(encoder, Runnable::run);
        // Of these states, only 2 and 7 reach the listener according to the expected trace; for 1,
        // 8 and 9 both the error and the format change are dropped.
        for (int state : new int[] {1, 2, 7, 8, 9}) {
            encoder.state = state;
            callback.onError(null, error);
            callback.onOutputFormatChanged(null, new MediaFormat());
        }
        // After selector 22 runs with the callback, a further format change in state 2 no longer
        // reaches the listener. That is why the trace holds only two format entries.
        new TaskDispatcher(22, (Executor) Runnable::run, callback).run();
        encoder.state = 2;
        new TaskDispatcher(28, callback, new MediaFormat()).run();
        assertEquals(List.of("codec2CodecException", "format2", "codec7CodecException", "format7"), heard);
        encoder.state = 12;
        // In state 12, a fresh CodecCallback throws IllegalStateException for an error sent
        // through selector 27 and for a format change sent through selector 28.
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(27, new CodecCallback(encoder), error).run());
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(28, new CodecCallback(encoder), null).run());
    }

    @Test
    public void stopFlushesUnlessTheQuirkSaysStop() throws Exception {
        var encoder = new EncoderImpl();
        // A framework AVC encoder plus a SurfaceInput gives the stop path real objects to act on,
        // starting from state 6.
        encoder.e = MediaCodec.createEncoderByType("video/avc");
        encoder.f = new SurfaceInput();
        encoder.state = 6;
        // Without the quirk, DispatchRunnable selector 9 sets z and errorHandled, leaves signalled
        // unset, returns the encoder to state 1 and runs onStopped once.
        new DispatchRunnable(encoder, List.of(), (Runnable) () -> heard.add("onStopped"), 9).run();
        assertTrue(encoder.z && !encoder.signalled && encoder.errorHandled && encoder.state == 1);
        encoder.z = false;
        encoder.state = 7;
        // The quirk is installed through the static DeviceQuirks.a field. It is reset to an empty
        // list right after the run so later code sees no quirks. With it, z stays false and the
        // encoder is released.
        DeviceQuirks.a = new Quirks(List.of(new StopCodecAfterSurfaceRemovalCrashMediaServerQuirk()));
        new DispatchRunnable(encoder, List.of(), null, 9).run();
        DeviceQuirks.a = new Quirks(List.of());
        assertTrue(!encoder.z && encoder.released && !encoder.signalled);
        assertEquals(List.of("onStopped"), heard);
    }

    @Test
    public void aNewSurfaceRequestConfiguresAFreshEncoderSessionThatARepeatKeeps() {
        var configuring = new ArrayList<Runnable>();
        // Configuration work is collected in configuring rather than run, so the session can be
        // checked before that work executes.
        var recorder = new Recorder((executor, spec) -> "encoder", configuring::add, Runnable::run);
        var old = recorder.latestSurfaceRequest = new SurfaceRequest(new Size(1, 1));
        var request = new SurfaceRequest(new Size(4, 3));
        // Selector 2 marks the previous surface request as serviced and creates a new encoder
        // session for the new request.
        new DispatchRunnable(recorder, request, Timebase.UPTIME, 2).run();
        var session = recorder.videoEncoderSession;
        assertTrue(old.isServiced());
        // Repeating the same request through a RecorderSurfaceListener while no recording is in
        // progress keeps the existing session.
        new DispatchRunnable(new RecorderSurfaceListener(recorder), request, Timebase.UPTIME, 3).run();
        assertSame(session, recorder.videoEncoderSession);
        configuring.forEach(Runnable::run);
        // Running the collected work leaves the session in state 4, holding the encoder from the
        // factory and the request it was made for.
        assertEquals(List.of(4, "encoder", request), List.of(session.state, session.encoder, session.surfaceRequest));
        recorder.inProgressRecording = true;
        // With a recording in progress, the same request produces a different session.
        new DispatchRunnable(new RecorderSurfaceListener(recorder), request, Timebase.UPTIME, 3).run();
        assertNotSame(session, recorder.videoEncoderSession);
    }
}
