/*
 * Holds an active or inactive state for a supply of codec input buffers and tells registered
 * observers about each change. A state change is posted to every observer on the executor stored
 * with it. Switching to inactive first cancels every buffer future still listed in activeFutures.
 * Registering and removing observers is not done inline but posted to config.executor, and
 * fetchData returns a future built from a FetchResolver.
 */
package app.camera.buffer;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.Observable;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.media.codec.DispatchRunnable;
import app.media.codec.TaskDispatcher;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class BufferProvider implements BufferSource {
    public final BufferProviderConfig config;
    /**
     * Values are the executors that notifications run on, and iteration follows insertion order.
     */
    public final LinkedHashMap observers;
    public bufferstate.BufferState state;
    public final ArrayList activeFutures;

    public BufferProvider(BufferProviderConfig bufferProviderConfig) {
        this.config = bufferProviderConfig;
        this.observers = new LinkedHashMap();
        this.state = bufferstate.BufferState.INACTIVE;
        this.activeFutures = new ArrayList();
    }

    public final void setActive(boolean active) {
        bufferstate.BufferState inactive = bufferstate.BufferState.INACTIVE;
        bufferstate.BufferState newState = active ? bufferstate.BufferState.ACTIVE : inactive;
        // Setting the current state again does nothing, so observers see each transition once.
        if (this.state == newState) {
            return;
        }
        this.state = newState;
        if (newState == inactive) {
            // Outstanding buffer requests are canceled with interruption and then forgotten, so
            // none of them survives into the inactive state.
            ArrayList arrayList = this.activeFutures;
            Iterator futureIterator = arrayList.iterator();
            while (futureIterator.hasNext()) {
                ((ListenableFuture) futureIterator.next()).cancel(true);
            }
            arrayList.clear();
        }
        Iterator observerIterator = this.observers.entrySet().iterator();
        while (observerIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) observerIterator.next();
            try {
                ((Executor) entry.getValue()).execute(new TaskDispatcher(24, entry, newState));
            } catch (RejectedExecutionException e) {
                // A rejecting executor is only logged, and the remaining observers are still
                // notified.
                Logger.e(this.config.tag, "Unable to post to the supplied executor.", e);
            }
        }
    }

    @Override
    public final void addObserver(Executor executor, Observable.Observer observer) {
        this.config.executor.execute(new DispatchRunnable(this, observer, executor, 10));
    }

    @Override
    public final ListenableFuture fetchData() {
        return CallbackToFutureAdapter.getFuture(new FetchResolver(this, 0));
    }

    @Override
    public final void removeObserver(Observable.Observer observer) {
        this.config.executor.execute(new TaskDispatcher(25, this, observer));
    }
}
