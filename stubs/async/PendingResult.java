// Guava's ListenableFuture under the name the camera library reaches it by (joined to the real one).
package async;

public interface PendingResult<V> extends com.google.common.util.concurrent.ListenableFuture<V> {
}
