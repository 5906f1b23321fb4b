package app.media.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.media.MediaFormat;
import components.DeferredProvider;
import config.OutputConfig;
import deferred.DeferredHandler;
import encoder.CodecCallback;
import encoder.EncoderCore;
import encoder.EncoderListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import providers.ValueProvider;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    @Test
    public void formatChangesReachTheListenerOnlyInStates1To6AndBeforeReset() {
        var heard = new ArrayList<Object>();
        var encoder = new EncoderCore("Encoder");
        encoder.callbackExecutor = Runnable::run;
        encoder.callback = new EncoderListener() {
            public void onOutputConfig(OutputConfig config) { heard.add(config.format); }
            public void onError(String message, Throwable error) { heard.add(message); }
        };
        var callback = new CodecCallback(encoder);
        var format = new MediaFormat();
        encoder.state = 1;
        new TaskDispatcher(28, callback, format).run();
        encoder.state = 2;
        new TaskDispatcher(28, callback, format).run();
        new TaskDispatcher(22, (Executor) Runnable::run, callback).run();
        new TaskDispatcher(28, callback, format).run();
        assertEquals(List.of(format), heard);
        encoder.state = 12;
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(28, new CodecCallback(encoder), format).run());
    }

    @Test
    public void provideWorksOnce() {
        var provider = new DeferredProvider();
        provider.handler = new DeferredHandler() {};
        ValueProvider value = () -> "value";
        new TaskDispatcher(10, provider, value).run();
        assertSame(value, provider.delegate);
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(10, provider, value).run());
    }
}
