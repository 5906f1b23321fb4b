// Stands in for CameraX's Futures: propagate completes the completer as the future completes.
package androidx.camera.core.impl.utils.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import async.PendingResult;
import concurrent.Completer;

import java.util.concurrent.ExecutionException;

public final class Futures {
    public static void propagate(PendingResult source, Completer target) {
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
}
