package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.data.model.SNSSDKState

/** The SDK as its host sees it. */
class SNSMobileSDK {
    /** A state of the SDK, as its state handler gets it. */
    open class State(name: String) : SNSSDKState(name) {
        object Ready : State("Ready")
        object Failed : State("Failed")
        object TemporaryFailure : State("TemporaryFailure")
    }
}

/** Builds the SDK; its host hears the eSign updates through a CommuniqueEventListener. */
class SNSMobileSDKBuilder {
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
