/*
 * Adapts a completer to a task on the buffer provider's executor, turning its kind into the mode
 * that task runs in.
 */
package app.camera.buffer;

import completion.ResultCompleter;
import concurrent.Completer;
import concurrent.CompleterResolver;

/** Kind 0 acquires an input buffer on the config executor; any other kind reports the provider's state. */
public final class FetchResolver implements CompleterResolver {
    public final BufferProvider provider;
    public final int kind;

    public FetchResolver(BufferProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        // The kind is inverted on the way: 0 becomes 1 and every other kind becomes 0, so kinds 1
        // and 7 behave the same. The cast means a completer that is not a ResultCompleter throws
        // here.
        provider.config.executor.execute(new StateDispatchTask(provider, (ResultCompleter) completer, kind == 0 ? 1 : 0));
        return "fetchData";
    }
}
