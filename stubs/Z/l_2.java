// Stands in for CallbackToFutureAdapter's future (renamed): a ListenableFuture (q5.c_2) that a Completer completes.
package Z;

public interface l_2<V> extends future.ResultFuture<V> {
}
