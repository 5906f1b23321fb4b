// Stands in for AndroidX concurrent-futures' CallbackToFutureAdapter: getFuture hands a resolver the completer of a new future.
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;

import completion.ResultCompleter;
import concurrent.CompleterResolver;

public final class CallbackToFutureAdapter {
    public static ListenableFuture getFuture(CompleterResolver resolver) {
        var completer = new ResultCompleter();
        try {
            // The tag that the resolver returns is dropped, while AndroidX keeps it to describe
            // the future.
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
