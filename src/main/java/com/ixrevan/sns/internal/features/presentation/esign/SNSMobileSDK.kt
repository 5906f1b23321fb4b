/*
 * The host-facing entry point. The builder collects handlers and an optional eSign listener, and
 * build wraps them in a new ServiceLocator. launch installs that locator globally, watches for
 * errors and finishing, and opens the SDK's activity. Every state change goes through setState,
 * which writes the shared sdkState flow and then calls the host's handler, so the eSign screen and
 * the host see the same state.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import android.content.Context
import android.content.Intent
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.core.domain.AccessTokenProvider
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The SDK as its host sees it: launched on one of its screens, it tells the host's handlers of its
 * state changes, its errors and the events it tracks.
 */
class SNSMobileSDK internal constructor(
    private val serviceLocator: ServiceLocator,
    private val stateHandler: ((SNSSDKState, SNSSDKState?) -> Unit)?,
    private val errorHandler: ((SNSException) -> Unit)?,
    eventHandler: ((SNSEvent) -> Unit)?,
) {
    /** A state of the SDK, as its state handler gets it. */
    open class State(name: String) : SNSSDKState(name) {
        object Ready : State("Ready")
        object Failed : State("Failed")
        object TemporaryFailure : State("TemporaryFailure")
        object Closed : State("Closed")
    }

    /**
     * A SupervisorJob stops one failing collector from cancelling the other; both run on the main
     * thread, so the host's handlers are called there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val state: SNSSDKState?
        get() = serviceLocator.sdkState.value

    init {
        // Stored on the locator at construction, before any launch.
        serviceLocator.eventHandler = eventHandler
    }

    /** Opens the SDK's activity on the screen named (see SNSAppActivity). */
    fun launch(screen: String) {
        // Set first so the screens the activity opens read this instance's locator through SNS; a
        // later launch replaces it.
        SNS.serviceLocator = serviceLocator
        setState(State.Ready)
        val common = serviceLocator.commonRepository()
        scope.launch {
            common.error.filterNotNull().collect {
                // Errors other than SNSException are wrapped in SNSException.Unknown with their
                // message. Each error sets Failed, which reaches the handler only once in a row
                // because setState skips equal states.
                errorHandler?.invoke(it as? SNSException ?: SNSException.Unknown(it.message))
                setState(State.Failed)
            }
        }
        scope.launch {
            // Only the first non-null finish reason counts; then this collector ends and Closed is
            // set once.
            common.finishReason.filterNotNull().first()
            setState(State.Closed)
        }
        val context = serviceLocator.context
        // FLAG_ACTIVITY_NEW_TASK lets the locator's context start the activity even when it is not
        // an Activity.
        context.startActivity(
            Intent(context, SNSAppActivity::class.java).putExtra(SNSAppActivity.EXTRA_SCREEN, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun setState(newState: SNSSDKState) {
        val prevState = state
        // Setting the current state again does nothing, so the handler never gets equal new and
        // previous states.
        if (newState == prevState) return
        // The flow is written before the handler runs, so state already returns newState inside
        // the handler.
        serviceLocator.sdkState.value = newState
        stateHandler?.invoke(newState, prevState)
    }
}

/** Builds the SDK for the server at apiUrl with the host's access token and handlers. */
class SNSMobileSDKBuilder(private val context: Context, private val apiUrl: String, private val accessToken: AccessTokenProvider<String>) {
    private var stateHandler: ((SNSSDKState, SNSSDKState?) -> Unit)? = null
    private var errorHandler: ((SNSException) -> Unit)? = null
    private var eventHandler: ((SNSEvent) -> Unit)? = null
    private var communique: Pair<String, CommuniqueEventListener>? = null

    fun withStateChangedHandler(handler: (newState: SNSSDKState, prevState: SNSSDKState?) -> Unit) = apply { stateHandler = handler }

    fun withErrorHandler(handler: (SNSException) -> Unit) = apply { errorHandler = handler }

    fun withEventHandler(handler: (SNSEvent) -> Unit) = apply { eventHandler = handler }

    /** The eSign screen tells listener of the communique (the submission) communiqueId it opens. */
    fun withCommuniqueEventListener(communiqueId: String, listener: CommuniqueEventListener) = apply { communique = communiqueId to listener }

    /**
     * Each build makes a fresh ServiceLocator and attaches the communique pair, if one was set,
     * before the SDK gets it.
     */
    fun build() = SNSMobileSDK(ServiceLocator(context, apiUrl, accessToken).also { it.communique = communique }, stateHandler, errorHandler, eventHandler)

    /** The host hears the eSign updates through a CommuniqueEventListener. */
    fun interface CommuniqueEventListener {
        fun onESignUpdated(event: SDKESignUpdated)
    }
}

/** The status of an eSign submission: ready to sign, or failed with the error's description. */
sealed class State {
    data object Ready : State()

    data class Failed(val description: String?) : State()
}

/** The SDK's event that an eSign submission changed: its status, the SDK's state and whether its document is ready. */
class SDKESignUpdated(val communiqueId: String, val status: State, val sdkState: SNSMobileSDK.State, val isReady: Boolean) : SNSEvent(
    "ESignUpdated", mapOf("communiqueId" to communiqueId, "status" to status.toString(), "sdkState" to sdkState.name, "isReady" to isReady)
)
