// Stands in for Guava's ListenableFuture (renamed): async.PendingResult.
package q5;

public interface c_2<V> extends async.PendingResult<V> {
}
