// Stands in for CameraX's EncoderImpl: state (ordinal plus one, CONFIGURED at first), lock, callback and its executor, handed-out input buffers, and pending acquisitions in arrival order.
package encoder;

import concurrent.Completer;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class EncoderCore {
    public final String tag;
    public final Object lock = new Object();
    public final Set<Object> acquiredBuffers = new HashSet<>();
    public final ArrayDeque<Completer> pendingCompleters = new ArrayDeque<>();
    public int state = 1;
    public EncoderListener callback;
    public Executor callbackExecutor;

    public EncoderCore(String tag) {
        this.tag = tag;
    }

    public void handleError(int code, String message, Throwable error) {
        EncoderListener listener;
        Executor executor;
        synchronized (lock) {
            listener = callback;
            executor = callbackExecutor;
        }
        executor.execute(new app.media.codec.DispatchRunnable(listener, code, message, error));
    }
}
