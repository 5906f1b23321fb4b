package app.media.codec;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.media.MediaCodec;
import android.util.Size;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import config.OutputConfig;
import encoder.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoEncoderTest {
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void codecErrorsReachTheListenerOnlyInStates1To6() {
        var encoder = new EncoderCore("Encoder");
        encoder.callbackExecutor = Runnable::run;
        encoder.callback = new EncoderListener() {
            public void onOutputConfig(OutputConfig config) {}
            public void onError(String message, Throwable error) { heard.add(message + encoder.state); }
        };
        var error = ReflectionHelpers.callConstructor(MediaCodec.CodecException.class, from(int.class, 0), from(int.class, 0), from(String.class, "codec"));
        for (int state : new int[] {1, 2, 7, 8, 9}) {
            encoder.state = state;
            new TaskDispatcher(27, new CodecCallback(encoder), error).run();
        }
        assertEquals(List.of("codec2", "codec7"), heard);
        encoder.state = 12;
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(27, new CodecCallback(encoder), error).run());
    }

    @Test
    public void stopFlushesUnlessTheQuirkSaysStopAndErrorsReachTheCallback() throws Exception {
        var encoder = new Q.C_2();
        encoder.e = MediaCodec.createEncoderByType("video/avc");
        encoder.f = new Q.B_2();
        encoder.D = 6;
        new DispatchRunnable(encoder, List.of(), (Runnable) () -> heard.add("onStopped"), 9).run();
        assertTrue(encoder.z && !encoder.signalled && encoder.errorHandled && encoder.D == 1);
        encoder.z = false;
        encoder.D = 7;
        O.a_2.a = new Quirks(List.of(new StopCodecAfterSurfaceRemovalCrashMediaServerQuirk()));
        new DispatchRunnable(encoder, List.of(), null, 9).run();
        O.a_2.a = new Quirks(List.of());
        assertTrue(!encoder.z && encoder.released && !encoder.signalled);
        Q.o_2 callback = new Q.o_2() {
            public void l(Q.h_2 error) { heard.add(error.getMessage() + " " + error.getCause().getMessage()); }
            public void onEncodeStop() {}
        };
        new DispatchRunnable(callback, 1, "encode", new IllegalStateException("codec")).run();
        assertEquals(List.of("onStopped", "encode codec"), heard);
    }

    @Test
    public void aNewSurfaceRequestConfiguresAFreshEncoderSession() {
        var recorder = new J.G_2((executor, spec) -> "encoder", Runnable::run, Runnable::run);
        var old = recorder.x = new SurfaceRequest(new Size(1, 1));
        var request = new SurfaceRequest(new Size(4, 3));
        new DispatchRunnable(recorder, request, Timebase.UPTIME, 2).run();
        var session = recorder.Z;
        assertTrue(old.isServiced());
        assertEquals(List.of(3, "encoder", request), List.of(session.i, session.encoder, session.f));
        new DispatchRunnable(new J.E_2(recorder), request, Timebase.UPTIME, 3).run();
        assertSame(session, recorder.Z);
        recorder.inProgressRecording = true;
        new DispatchRunnable(new J.E_2(recorder), request, Timebase.UPTIME, 3).run();
        assertNotSame(session, recorder.Z);
    }
}
