// Stands in for CallbackToFutureAdapter.Resolver (androidx concurrent-futures).
package concurrent;

public interface CompleterResolver {
    Object attachCompleter(Completer completer) throws Exception;
}
