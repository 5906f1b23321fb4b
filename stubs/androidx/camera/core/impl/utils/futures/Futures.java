// Stands in for CameraX's Futures: propagate completes the completer as the future completes; callbacks hear the outcome.
package androidx.camera.core.impl.utils.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import com.google.common.util.concurrent.ListenableFuture;

import concurrent.Completer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Futures {
    public static void propagate(ListenableFuture source, Completer target) {
        // Cancelling the target's future never cancels the source here, while CameraX's propagate
        // does cancel the source then.
        source.addListener(() -> {
            if (source.isCancelled()) {
                target.setCancelled();
                return;
            }
            try {
                target.set(source.get());
            } catch (ExecutionException e) {
                target.setException(e.getCause());
            } catch (InterruptedException e) {
                target.setException(e);
            }
        }, CameraXExecutors.directExecutor());
    }

    public static ListenableFuture immediateFailedFuture(Throwable error) {
        var completer = new Completer();
        completer.setException(error);
        return completer.future;
    }

    public static ListenableFuture nonCancellationPropagating(ListenableFuture future) {
        var completer = new Completer();
        propagate(future, completer);
        return completer.future;
    }

    public static void addCallback(ListenableFuture future, FutureCallback callback, Executor executor) {
        future.addListener(() -> {
            try {
                callback.onSuccess(future.get());
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
            } catch (Exception e) {
                callback.onFailure(e);
            }
        }, executor);
    }
}
