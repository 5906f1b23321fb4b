// Guava's ListenableFuture (renamed; joined to it through async.PendingResult).
package q5;

public interface c_2<V> extends async.PendingResult<V> {
}
