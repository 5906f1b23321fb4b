/*
 * Drives an e-sign screen: on creation it loads the applicant's submission data, then either
 * requests a one-time code or goes straight to code entry, depending on the submission's flow
 * type. Screen state (loading, failure, documents, the document being downloaded) is published
 * through setData. A tapped document is downloaded to a file, and an open-file event is sent over
 * a conflated channel. Status updates go to an optional external listener through notifyEvent,
 * which depends on three mutable fields: communiqueSdkState, status and communiqueId. Until every
 * one of them is set, each notification is silently dropped.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.features.data.model.esign.ESignDocument
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.SNSApplicantDataRepository
import com.ixrevan.sns.internal.features.domain.esign.ESignDocumentDownloadRepository
import com.ixrevan.sns.internal.ff.FeatureFlags
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Members of ESignLoggingDelegate and SNSStepAnalyticsViewModel are forwarded to the injected
 * delegates. consumerScope is used only to run listener callbacks, and downloadFile is passed
 * unchanged to the download repository.
 */
internal class SNSESignViewModel(
    private val applicantRepository: SNSApplicantDataRepository,
    private val documentDownloadRepository: ESignDocumentDownloadRepository,
    private val analyticsDelegate: SNSStepAnalyticsDelegate,
    private val loggingDelegate: SNSESignLoggingDelegate,
    private val consumerScope: CoroutineScope,
    private val downloadFile: File
) : SNSViewModel<SNSESignViewModel.SNSESignViewState>(),
    SNSESignViewModelRouter, SNSESignViewViewModel, ESignLoggingDelegate by loggingDelegate, SNSStepAnalyticsViewModel by analyticsDelegate
{
    // document holds the position of the document being downloaded and goes back to its default
    // once the download ends. isLastItemVisible is only ever set to true here and never reset.
    data class SNSESignViewState(
        val isLoading: Boolean = false,
        val isLastItemVisible: Boolean = false,
        val document: ESignDocumentState = ESignDocumentState(),
        val communiqueEventListener: SNSMobileSDKBuilder.CommuniqueEventListener? = null,
        val documents: List<ESignDocument> = emptyList(),
        val isLoadFailed: Boolean = false,
    )

    override fun initialData() = SNSESignViewState()

    // Last SDK state reported. It is compared with each new report to skip duplicates, and while
    // it is null notifyEvent does nothing.
    private var communiqueSdkState: SNSMobileSDK.State? = null
    private var communiqueId: String? = null
    // Stays null until the load result arrives. It is set to Ready on a successful load that has
    // documents and to Failed on a load error or a failing SDK state.
    private var status: State? = null
    private var submissionResponse: ESignSubmissionResponse? = null

    // Conflated, so only the newest undelivered event is kept. A trySend on it fails only after
    // the channel is closed.
    private val _eventChannel = Channel<SNSESignViewModelEvent>(Channel.CONFLATED)

    override val eventFlow: Flow<SNSESignViewModelEvent> = _eventChannel.receiveAsFlow()

    // onLoad sets isLoading again itself, so the first setData only shows loading before the
    // request starts.
    init {
        setData { copy(isLoading = true) }
        onLoad()
        loggingDelegate.logESignInitUiStarted()
    }

    // The listener and id are stored before the current state is pushed. A listener registered
    // after the load has finished therefore still receives the existing status, if the SDK state
    // is known.
    override fun setCommuniqueEventListener(
        communiqueEventListener: SNSMobileSDKBuilder.CommuniqueEventListener?,
        communiqueId: String
    ) {
        logDebug("setCommuniqueEventListener(id = $communiqueId)")
        setData { copy(communiqueEventListener = communiqueEventListener) }
        this.communiqueId = communiqueId
        notifyEvent(
            isReady = data.value.document.isFileLoaded,
            communiqueId = communiqueId
        )
    }

    // The listener is read from data.value when the coroutine runs, not when it is launched, so
    // clearing it in between skips the callback.
    private fun notifyEvent(isReady: Boolean, communiqueId: String) {
        val communiqueSdkState = communiqueSdkState ?: return
        val status = status ?: return

        consumerScope.launch {
            logDebug("notifyEvent() status = $status")
            logDebug("notifyEvent() communiqueSdkState = $communiqueSdkState")
            logDebug("notifyEvent() communiqueId = $communiqueId")
            logDebug("notifyEvent() isReady = $isReady")

            val status = SDKESignUpdated(
                communiqueId = communiqueId,
                status = status,
                sdkState = communiqueSdkState,
                isReady = isReady
            )
            data.value.communiqueEventListener?.onESignUpdated(status)
        }
    }

    // Clears isLoadFailed so a reload from the error screen starts from a clean state. The request
    // result is split into the success and failure handlers.
    private fun onLoad() {
        setData { copy(isLoading = true, isLoadFailed = false) }

        launch {
            applicantRepository.getSubmissionData().fold(
                onSuccess = { response -> handleInitSuccess(response) },
                onFailure = { error -> handleInitFailure(error) }
            )
        }
    }

    // The flow type picks the next step. REQUEST triggers a code request at once and keeps loading
    // on until it finishes. CHECK turns loading off and logs the verification screen. Any other
    // type only turns loading off.
    private suspend fun handleInitSuccess(submissionResponse: ESignSubmissionResponse) {
        logDebug("Loaded submission data successfully")
        this.submissionResponse = submissionResponse
        setData { copy(documents = submissionResponse.documents.orEmpty()) }

        val submissionType = submissionResponse.mapSubmissionFlowType()
        val isRequestOtpVisible = submissionType == SubmissionFlowType.REQUEST
        val isCheckCodeVisible = submissionType == SubmissionFlowType.CHECK

        // Ready is only assigned while status is still null, and only when the document list is
        // non-empty. An empty list leaves status untouched.
        if (!submissionResponse.documents.isNullOrEmpty() && status == null) {
            status = State.Ready
            // isReady is false because no document file has been opened yet.
            communiqueId?.let { notifyEvent(isReady = false, communiqueId = it) }
        }

        if (isRequestOtpVisible) {
            handleInitializedRequestOtpEvent()
        }
        if (isCheckCodeVisible) {
            setData { copy(isLoading = false) }
            loggingDelegate.logESignInitVerificationScreenStarted()
        }
        if (!isRequestOtpVisible && !isCheckCodeVisible) {
            handleInvalidSubmissionStatus()
        }
    }

    private fun handleInvalidSubmissionStatus() {
        setData { copy(isLoading = false) }
    }

    // Sends the same REQUEST call as requestOtp and returns its Job. A missing submissionResponse
    // is only logged.
    override fun handleInitializedRequestOtpEvent() = launch {
        val response = submissionResponse ?: return@launch logDebug("handleInitializedEvent() submissionResponse is null")

        logDebug("handleInitializedEvent()")
        setData { copy(isLoading = true) }

        applicantRepository.esignRequest(
            input = RequestESignInput(
                type = SubmissionRequestType.REQUEST,
                submissionId = response.submissionId
            )
        ).fold(
            onSuccess = {
                setData { copy(isLoading = false) }
                loggingDelegate.logESignInitVerificationScreenStarted()
            },
            onFailure = { error -> handleRequestOtpFailure(error) }
        )
    }

    // status is set before the early return below, so even without a communiqueId the Failed
    // status is kept and later delivered by setCommuniqueEventListener.
    private fun handleInitFailure(error: Throwable) {
        logError("Failed to load submission data", error)
        setData { copy(isLoading = false, isLoadFailed = true) }
        status = State.Failed(error.toErrorDescription())
        loggingDelegate.logESignInitError(error)
        logError("Failed to update status to verification error", error)
        // The elvis return ends the function silently when no communiqueId has been registered
        // yet.
        notifyEvent(isReady = false, communiqueId = communiqueId ?: return)
    }

    private fun handleRequestOtpFailure(error: Throwable) {
        logError("Failed to request OTP", error)
        setData { copy(isLoading = false) }
    }

    // submissionId is passed as is here, unlike onCheckCode and onResendCode, which send an empty
    // id as null.
    override fun requestOtp() = launch {
        val response = submissionResponse ?: return@launch logDebug("requestOtp() submissionResponse is null")

        logDebug("requestOtp()")
        setData { copy(isLoading = true) }

        applicantRepository.esignRequest(
            input = RequestESignInput(
                type = SubmissionRequestType.REQUEST,
                submissionId = response.submissionId
            )
        ).fold(
            onSuccess = { response ->
                logDebug("OTP requested successfully")
                setData { copy(isLoading = false) }
                loggingDelegate.logESignInitVerificationScreenStarted()
            },
            onFailure = { error -> handleRequestOtpFailure(error) }
        )
    }

    // Sends a CHECK request carrying the entered code. Success and failure both just clear
    // loading, and failure is also logged.
    fun onCheckCode(otp: String) = launch {
        logDebug("onCheckCode()")
        val response = submissionResponse ?: return@launch logDebug("onCheckCode() submissionResponse is null")

        setData { copy(isLoading = true) }

        applicantRepository.esignRequest(
            input = RequestESignInput(
                type = SubmissionRequestType.CHECK,
                otp = otp,
                submissionId = response.submissionId.ifEmpty { null }
            )
        ).fold(
            onSuccess = { setData { copy(isLoading = false) } },
            onFailure = { error ->
                logError("Failed to check OTP", error)
                setData { copy(isLoading = false) }
            }
        )
    }

    // Resending is a REQUEST call, with an empty submissionId sent as null.
    fun onResendCode() = launch {
        logDebug("onResendCode()")
        val response = submissionResponse ?: return@launch logDebug("onResendCode() submissionResponse is null")

        setData { copy(isLoading = true) }

        applicantRepository.esignRequest(
            input = RequestESignInput(
                type = SubmissionRequestType.REQUEST,
                submissionId = response.submissionId.ifEmpty { null }
            )
        ).fold(
            onSuccess = { setData { copy(isLoading = false) } },
            onFailure = { error ->
                logError("Failed to resend code", error)
                setData { copy(isLoading = false) }
            }
        )
    }

    // Only sets loading. Nothing in this class clears it afterwards.
    fun handleAgreementsAccepted() {
        logDebug("handleAgreementsAccepted()")
        setData { copy(isLoading = true) }
    }

    fun onLastItemVisible() {
        setData { copy(isLastItemVisible = true) }
    }

    // The document state is reset first, so the download indicator clears even when the function
    // returns early for a missing communiqueId.
    private fun handleFileDownloadSuccess(position: Int, file: File) = launch {
        logDebug("handleFileDownloadSuccess($position)")
        setData { copy(document = ESignDocumentState()) }
        val communiqueId = communiqueId ?: return@launch logDebug("openFile() communiqueId is null")

        if (_eventChannel.isClosedForSend) {
            logWarn("Event channel is closed for send")
            return@launch
        }

        // A send result that carries no exception is still logged, using a placeholder exception.
        val result = _eventChannel.trySend(SNSESignViewModelEvent.OpenFileEvent(file = file))
        if (result.isFailure) {
            logError("Failed to send open file event", result.exceptionOrNull() ?: Exception("Unknown error"))
        }

        // isReady is true here because a file has just been handed to the view.
        notifyEvent(isReady = true, communiqueId = communiqueId)
    }

    override fun onViewReloadClicked() {
        logDebug("onViewReloadClicked()")
        onLoad()
    }

    // Repeated reports of the same state are ignored. Failed and TemporaryFailure override status
    // with Failed(null), and other states keep the current status.
    override fun reportCommuniqueStateChanged(sdkState: SNSMobileSDK.State) {
        logDebug("reportCommuniqueStateChanged(sdkState = $sdkState)")
        if (communiqueSdkState != sdkState) {
            if (sdkState == SNSMobileSDK.State.Failed || sdkState == SNSMobileSDK.State.TemporaryFailure) {
                status = State.Failed(null)
            }
            communiqueSdkState = sdkState
            notifyEvent(
                isReady = data.value.document.isFileLoaded,
                communiqueId = communiqueId ?: return
            )
        } else {
            logDebug("reportCommuniqueStateChanged(sdkState = $sdkState) already logged")
        }
    }

    // The state update and the download run as two separate coroutines, so the clicked position is
    // shown without waiting for the download.
    fun onDocumentClick(position: Int) {
        launch { setData { copy(document = ESignDocumentState(position)) } }
        launch {
            logDebug("SNSESignViewModel", "onDocumentClick: downloading $position")
            val response = submissionResponse ?: return@launch

            // Only letters and digits of the document name go into the file name
            val filename = response.documents
                ?.firstOrNull { it.id == position }
                ?.name
                ?.filter { it.isLetterOrDigit() }
                ?.let { "esign_$it.pdf" }
                ?: "esign_${System.currentTimeMillis()}.pdf"
            val fileDownloadResult = documentDownloadRepository.download(downloadFile, applicantRepository, position, filename)
            // With the flag enabled, handling of the result is held back by 500 ms.
            if (FeatureFlags.eSignDownloadDelay.isEnabled()) {
                delay(500L)
            }
            fileDownloadResult
                .onSuccess { file -> handleFileDownloadSuccess(position, file) }
                .onFailure { error -> handleDownloadFail(position, error) }
        }
    }

    // Both the generic and the position-specific error are logged before the document state is
    // reset to its default.
    private fun handleDownloadFail(position: Int, error: Throwable) {
        logError("Failed to start downloading document", error)
        logError("Failed to download document $position", error)
        launch { setData { copy(document = ESignDocumentState()) } }
    }
}
