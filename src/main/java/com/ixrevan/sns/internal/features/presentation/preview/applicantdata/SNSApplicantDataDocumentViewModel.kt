/*
 * Holds the display state for one applicant-data document as a StateFlow that starts with the
 * document's metadata and the ID_DOC type. The UI observes viewState, and showContent toggles
 * content visibility by queueing a copy of the state through updateState.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.core.common.DispatcherProvider
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.domain.ApplicantDataUseCase
import com.ixrevan.sns.internal.features.domain.appdata.AppDataRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class SNSApplicantDataDocumentViewModel(
    document: Document,
    private val savedStateHandle: SavedStateHandle,
    private val analyticsRepository: AnalyticsRepository,
    private val dataRepository: DataRepository,
    private val appDataRepository: AppDataRepository,
    private val applicantDataUseCase: ApplicantDataUseCase,
    dispatcherProvider: DispatcherProvider
) : ViewModel() {

    /**
     * This is the private mutable source. viewState exposes it read-only, so only this class can
     * change the state.
     */
    private val viewModelState: MutableStateFlow<DocumentViewState> = MutableStateFlow(
        DocumentViewState(
            metadata = document.metadata,
            documentType = DocumentType.ID_DOC
        )
    )

    val viewState: StateFlow<DocumentViewState> = viewModelState

    /**
     * Passing true shows the content and false hides it. The new value reaches viewState through
     * the coroutine that updateState launches.
     */
    fun showContent(show: Boolean) {
        updateState { copy(isContentVisible = show) }
    }

    // Applies the transform to the current state within the view model scope
    private fun updateState(transform: suspend DocumentViewState.() -> DocumentViewState) {
        viewModelScope.launch {
            // The value is read once and replaced with the transform's result. viewModelScope is
            // cancelled when the model is cleared, so updates requested after that do not run.
            viewModelState.value = viewModelState.value.transform()
        }
    }
}
