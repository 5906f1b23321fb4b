// Stands in for Guava's ListenableFuture under the name CameraX's preview and async functions use (= q5.c_2).
package future;

public interface ResultFuture<V> extends q5.c_2<V> {
}
