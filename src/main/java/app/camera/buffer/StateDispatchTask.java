/*
 * Completes a ResultCompleter for a BufferProvider: kind 0 reports the provider's current state,
 * and any other kind requests an input buffer. A buffer is requested from config only while the
 * state is ACTIVE, and the resulting future is propagated to the completer. Any other state fails
 * the completer at once with IllegalStateException.
 */
package app.camera.buffer;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class StateDispatchTask implements Runnable {
    public final int kind;
    public final BufferProvider source;
    public final completion.ResultCompleter completer;

    public StateDispatchTask(BufferProvider bufferProvider, completion.ResultCompleter completer, int kind) {
        this.kind = kind;
        this.source = bufferProvider;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                bufferstate.BufferState currentState = this.source.state;
                this.completer.set(currentState);
                return;
            default:
                BufferProvider bufferProvider = this.source;
                bufferstate.BufferState providerState = bufferProvider.state;
                bufferstate.BufferState activeState = bufferstate.BufferState.ACTIVE;
                final completion.ResultCompleter completer = this.completer;
                if (providerState == activeState) {
                    BufferProviderConfig bufferProviderConfig = bufferProvider.config;
                    ListenableFuture pendingResult = bufferProviderConfig.acquireBuffer();
                    Futures.propagate(pendingResult, completer);
                    // The direct executor means canceling the completer at once cancels the buffer
                    // future, or, if that future is already done, cancels the buffer it produced.
                    completer.addCancellationListener(new InputCancelTask(bufferProvider, pendingResult, 0), CameraXExecutors.directExecutor());
                    // While it is listed here, a later setActive(false) cancels this future; the
                    // listener below removes it on config.executor once it completes.
                    bufferProvider.activeFutures.add(pendingResult);
                    pendingResult.addListener(new InputCancelTask(bufferProvider, pendingResult, 1), bufferProviderConfig.executor);
                    return;
                } else if (providerState == bufferstate.BufferState.INACTIVE) {
                    completer.setException(new IllegalStateException("BufferProvider is not active."));
                    return;
                } else {
                    // Reached only when the state is neither ACTIVE nor INACTIVE.
                    completer.setException(new IllegalStateException("Unknown state: " + bufferProvider.state));
                    return;
                }
        }
    }
}
