// Stands in for the camera library's helpers reached under one name: CallbackToFutureAdapter.getFuture and Preconditions.checkState.
package util;

import com.google.common.util.concurrent.ListenableFuture;
import completion.ResultCompleter;
import concurrent.CompleterResolver;

public final class CommonUtils {
    public static ListenableFuture toFuture(CompleterResolver resolver) {
        var completer = new ResultCompleter();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    public static void checkState(Object message, boolean state) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
