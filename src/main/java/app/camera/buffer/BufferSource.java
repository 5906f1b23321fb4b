/*
 * Lets callers register and remove observers of the source's state, each paired with an executor,
 * and fetch data as a future.
 */
package app.camera.buffer;

import androidx.camera.core.impl.Observable;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/** A source of codec input buffers whose ACTIVE/INACTIVE state can be observed. */
public interface BufferSource {
    void addObserver(Executor executor, Observable.Observer observer);

    void removeObserver(Observable.Observer observer);

    ListenableFuture fetchData();
}
