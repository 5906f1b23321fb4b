// Guava's ListenableFuture under the name CameraX's preview and async functions use (joined to it through q5.c_2).
package future;

public interface ResultFuture<V> extends q5.c_2<V> {
}
