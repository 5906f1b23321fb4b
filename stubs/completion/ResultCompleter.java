// Stands in for CallbackToFutureAdapter.Completer under the name the buffer tasks use; the same completer as concurrent.Completer.
package completion;

public class ResultCompleter extends concurrent.Completer {
}
