/*
 * Caches one value of type T behind a state flow, loading it through the supplied suspend updater,
 * which receives optional parameters P and the value held so far. Readers either take the cached
 * state or call refresh, which holds the mutex only long enough to launch a single update job on
 * the given scope and dispatcher, then joins it outside the lock. Concurrent refresh callers share
 * that job instead of starting more. A failed update keeps the previous value alongside the error,
 * while update and clear overwrite the state directly.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.core.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class DataKeeper<T, P>(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val updater: suspend (P?, T?) -> T,
    private val tag: String,
) {

    private val mutex = Mutex()
    private val mutableState = MutableStateFlow<DataState<T>>(DataState.Empty())

    val state: StateFlow<DataState<T>> = mutableState

    private var updateJob: Job? = null

    suspend fun getAsResult(reload: Boolean, params: P? = null): DataState<T> {
        val currentState = mutableState.value
        if (reload || !currentState.isLoaded()) {
            Logger.debug(tag, "DataKeeper $tag getAsResult, need to refresh, force=$reload")
            // After refresh returns, the job has finished, so first() on the state flow yields the
            // state it just wrote at once.
            refresh(params)
            return mutableState.first()
        } else {
            return currentState
        }
    }

    suspend fun getOrThrow(reload: Boolean, params: P? = null): T {
        val currentValue = mutableState.value.valueOrNull()
        if (reload || currentValue == null) {
            Logger.debug(tag, "DataKeeper $tag getOrThrow, need to refresh, force=$reload")
            refresh(params)
            // Unwraps the state left by the refresh, which may be a failure carrying the error.
            return mutableState.first().getOrThrow()
        } else {
            return currentValue
        }
    }

    suspend fun refresh(params: P? = null) {
        mutex.withLock {
            // A job counts as running until it completes, so a cancelling job is still joined
            // rather than replaced.
            val currentlyUpdating = updateJob?.isActive == true || updateJob?.isCompleted == false
            if (!currentlyUpdating) {
                Logger.debug(tag, "DataKeeper $tag Updating ...")
                // Params are used only by the job launched here; callers that arrive while it runs
                // have their params ignored.
                updateJob = refreshInternal(params)
            } else {
                Logger.debug(tag, "DataKeeper $tag refresh: waiting for existing update job to finish")
            }
        }
        // The running update is awaited after the lock is released
        updateJob?.join()
    }

    fun update(value: T) {
        Logger.debug(tag, "DataKeeper $tag Update")
        this.mutableState.value = DataState.success(value)
    }

    fun refreshInternal(params: P?) = scope.launch(dispatcher) {
        // The value is read when the job starts and is given to the updater.
        val currentValue = mutableState.value.valueOrNull()
        try {
            val newValue = updater.invoke(params, currentValue)
            mutableState.value = DataState.success(newValue)
            Logger.debug(tag, "DataKeeper $tag Updated")
        } catch (error: Throwable) {
            Logger.error(tag, "DataKeeper $tag Updating failed: ${error.message}")
            // The old value is kept, so a reload that fails still leaves the earlier data readable
            // next to the error.
            mutableState.value = DataState.failure(currentValue, error)
        }
    }

    suspend fun refreshIfEmpty() {
        val currentState = mutableState.value
        if (!currentState.isLoaded()) {
            Logger.debug(tag, "DataKeeper $tag refreshIfEmpty, refreshing")
            refresh()
        } else {
            Logger.debug(tag, "DataKeeper $tag refreshIfEmpty, no need to refresh")
        }
    }

    fun clear() {
        Logger.debug(tag, "DataKeeper $tag Cleared")
        // This does not cancel a running job, which can write a value after the clear.
        mutableState.value = DataState.Empty()
    }
}
