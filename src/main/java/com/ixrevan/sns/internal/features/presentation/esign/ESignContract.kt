/*
 * Types shared by the eSign screen and its view model: the interfaces the SDK and the screen call,
 * the events and state they exchange, and helpers. The helpers map a submission's status to the
 * next step and a failure to a readable description. The logging delegate uses that description,
 * so logged errors show the server's own text when there is any.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.log.LoggerProvider
import com.ixrevan.sns.internal.log.LoggerType
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException

/** What the SDK tells the eSign view model: who listens, and the SDK's state. */
internal interface SNSESignViewModelRouter {
    fun setCommuniqueEventListener(communiqueEventListener: SNSMobileSDKBuilder.CommuniqueEventListener?, communiqueId: String)

    fun reportCommuniqueStateChanged(sdkState: SNSMobileSDK.State)
}

/** What the eSign screen asks of its view model, and the events it gets. */
internal interface SNSESignViewViewModel {
    val eventFlow: Flow<SNSESignViewModelEvent>

    fun handleInitializedRequestOtpEvent(): Job

    fun requestOtp(): Job

    fun onViewReloadClicked()
}

internal sealed class SNSESignViewModelEvent {
    class OpenFileEvent(val file: File) : SNSESignViewModelEvent()
}

/** The document being downloaded (by position), and whether its file is loaded. */
internal data class ESignDocumentState(val position: Int? = null, val isFileLoaded: Boolean = false)

/** How a submission goes on: by requesting a code, by checking one, or not at all (signed). */
internal enum class SubmissionFlowType { REQUEST, CHECK, NONE }

/**
 * "created" means a code must be requested and "codeSent" means one must be checked. Any other
 * status, including unknown ones, ends the flow as NONE.
 */
internal fun ESignSubmissionResponse.mapSubmissionFlowType() = when (status) {
    "created" -> SubmissionFlowType.REQUEST
    "codeSent" -> SubmissionFlowType.CHECK
    else -> SubmissionFlowType.NONE
}

internal enum class SubmissionRequestType { REQUEST, CHECK }

internal class RequestESignInput(val type: SubmissionRequestType, val submissionId: String? = null, val otp: String? = null)

/** The server's description of a failed call, else the error's message. */
internal fun Throwable.toErrorDescription(): String? = (this as? HttpException)?.response()?.errorBody()?.source()?.peek()?.readUtf8()
    ?.let { runCatching { Json.parseToJsonElement(it).jsonObject["description"]?.jsonPrimitive?.content }.getOrNull() }
    ?: message

internal interface ESignLoggingDelegate {
    fun logESignInitUiStarted()

    fun logESignInitVerificationScreenStarted()

    fun logESignInitError(error: Throwable)
}

/** Logs the eSign screen's steps to the KIBANA logger. */
internal class SNSESignLoggingDelegate : ESignLoggingDelegate {
    /**
     * One KIBANA logger is fetched per delegate instance and reused for every call.
     */
    private val logger = LoggerProvider.getLogger(LoggerType.KIBANA)

    override fun logESignInitUiStarted() = logger.d("ESign", "UI started")

    override fun logESignInitVerificationScreenStarted() = logger.d("ESign", "verification screen started")

    /**
     * For an HttpException whose body is {"description":"Invalid code"}, the log reads "init
     * failed: Invalid code". Reading through peek leaves the body unconsumed. A non-HTTP error or
     * an unparsable body falls back to the throwable's message.
     */
    override fun logESignInitError(error: Throwable) = logger.e("ESign", "init failed: ${error.toErrorDescription()}")
}

/** The analytics a step's view model offers; the eSign step tracks none of its own. */
internal interface SNSStepAnalyticsViewModel

internal class SNSStepAnalyticsDelegate : SNSStepAnalyticsViewModel
