/*
 * Cleans up after a buffer future handed out for a BufferProvider: kind 0 runs when a caller's
 * request is canceled, and any other kind removes the finished future from the provider's
 * activeFutures.
 */
package app.camera.buffer;

import androidx.camera.core.Logger;
import androidx.core.util.Preconditions;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class InputCancelTask implements Runnable {
    public final int kind;
    public final BufferProvider provider;
    public final ListenableFuture future;

    public InputCancelTask(BufferProvider bufferProvider, ListenableFuture future, int kind) {
        this.kind = kind;
        this.provider = bufferProvider;
        this.future = future;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BufferProvider bufferProvider = this.provider;
                bufferProvider.getClass();
                ListenableFuture pendingResult = this.future;
                // If cancel fails, the future has already completed, so a CodecInputBuffer was
                // obtained that no caller will take; it is fetched and canceled instead, and any
                // failure to fetch it is only logged as a warning.
                if (!pendingResult.cancel(true)) {
                    Preconditions.checkState(pendingResult.isDone());
                    try {
                        ((CodecInputBuffer) pendingResult.get()).cancel();
                        return;
                    } catch (InterruptedException | CancellationException | ExecutionException e) {
                        Logger.w(bufferProvider.config.tag, "Unable to cancel the input buffer: " + e);
                        return;
                    }
                }
                return;
            default:
                this.provider.activeFutures.remove(this.future);
                return;
        }
    }
}
