// Stands in for GMS Tasks' task as its completion source sets it: a future that takes a result or an exception.
package threads;

import java.util.concurrent.CompletableFuture;

public class PendingTask extends CompletableFuture<Object> {
    public void setResult(Object result) {
        // A repeat is ignored; GMS throws.
        complete(result);
    }

    public void setException(Exception error) {
        completeExceptionally(error);
    }
}
