/*
 * Runs a screen's loading once: start loads the strings, passes them to loadOptions and publishes
 * each state it emits in viewState, and runs onPrepare alongside it. One-off events go through an
 * unlimited channel that is read as events, and errors and finishing go to the common repository.
 * Both repositories are optional, and without them reports and finishes do nothing.
 */
package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.Strings
import com.ixrevan.sns.internal.log.InternalLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A screen's view model: once started it loads the SDK's strings, hands them to loadOptions and
 * publishes the states that come back; its one-off events go to the screen through events; errors and the
 * finish go to the SDK through CommonRepository.
 */
internal abstract class BaseViewModel(
    private val commonRepository: CommonRepository? = null,
    private val dynamicRepository: DynamicRepository? = null,
) : ViewModel() {

    abstract class State

    interface Intent

    data class InitData(val strings: Strings?)

    interface Event

    interface ViewModelEvent : Event

    /**
     * Starts as null, and the screen skips null, so nothing is drawn until loadOptions emits.
     */
    private val stateFlow = MutableStateFlow<State?>(null)
    val viewState: StateFlow<State?> = stateFlow

    /**
     * Unlimited, so fireEvent's trySend never drops an event for lack of room, and each event is
     * received once.
     */
    private val eventChannel = Channel<Event>(Channel.UNLIMITED)
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    private var started = false

    fun start() {
        // Stops a second load when start is called again.
        if (started) return
        started = true
        viewModelScope.launch {
            loadOptions(InitData(getStrings())).collect { stateFlow.value = it }
        }
        // Launched on its own, so onPrepare does not wait for the strings or the states.
        viewModelScope.launch { onPrepare() }
    }

    protected open suspend fun onPrepare() {}

    open fun fireEvent(event: ViewModelEvent) {
        eventChannel.trySend(event)
    }

    protected open fun loadOptions(data: InitData): Flow<State> = emptyFlow()

    open fun handleIntent(intent: Intent) {}

    /**
     * A failure to load is logged and read as no strings, so the screen still starts.
     */
    suspend fun getStrings(): Strings? = try {
        dynamicRepository?.getStrings()
    } catch (e: Exception) {
        InternalLogger.e(logTag(this), "Strings are not loaded", e)
        null
    }

    suspend fun getString(key: String): String? = getStrings()?.getString(key)

    fun throwError(e: Throwable, idDocSetType: String) {
        commonRepository?.reportError(e, idDocSetType)
    }

    /**
     * The delay is in milliseconds, and the finish is dropped if the view model is cleared before
     * it runs.
     */
    fun finish(reason: FinishReason, delay: Long = 0) {
        viewModelScope.launch {
            delay(delay)
            commonRepository?.finish(reason)
        }
    }
}
