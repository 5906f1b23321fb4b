// Stands in for Guava's ListenableFuture as the camera library reaches it: a future with completion listeners.
package async;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface PendingResult<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
