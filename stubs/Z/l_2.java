// Stands in for CallbackToFutureAdapter's future (renamed): a ListenableFuture that a Completer completes.
package Z;

import com.google.common.util.concurrent.ListenableFuture;

public interface l_2<V> extends ListenableFuture<V> {
}
