package app.media.codec;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import components.DeferredProvider;
import deferred.DeferredHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import providers.ValueProvider;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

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
