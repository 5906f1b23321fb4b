/*
 * Checks that TaskDispatcher with selector 10 hands a value provider to a DeferredProvider only
 * once. The first run stores the provider as the delegate and passes that same provider to the
 * handler. A second run on the same DeferredProvider throws IllegalStateException.
 */
package app.media.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import components.DeferredProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import providers.ValueProvider;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    @Test
    public void provideWorksOnce() {
        var provider = new DeferredProvider();
        var handled = new ArrayList<ValueProvider>();
        provider.handler = handled::add;
        ValueProvider value = () -> "value";
        new TaskDispatcher(10, provider, value).run();
        assertSame(value, provider.delegate);
        assertEquals(List.of(value), handled);
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(10, provider, value).run());
    }
}
