/*
 * Base class for screen view models that keep one state in a MutableStateFlow, expose it
 * read-only, and log through InternalLogger, tagged by the subclass.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.log.InternalLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A screen's view model with one state, data, that setData changes; launch runs its work in the view model's scope. */
internal abstract class SNSViewModel<S> : ViewModel() {
    /**
     * initialData runs during this base class's construction, before the subclass's own fields are
     * set, so it must not read them.
     */
    private val state = MutableStateFlow(initialData())
    val data: StateFlow<S> = state

    protected abstract fun initialData(): S

    /**
     * update applies change atomically and retries it if another update lands first, so change
     * should have no side effects.
     */
    fun setData(change: S.() -> S) = state.update(change)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    fun logDebug(message: String) = logDebug(logTag(this), message)

    fun logDebug(tag: String, message: String) = InternalLogger.v(tag, message)

    fun logWarn(message: String) = InternalLogger.w(logTag(this), message)

    fun logError(message: String, error: Throwable) = InternalLogger.e(logTag(this), message, error)
}
