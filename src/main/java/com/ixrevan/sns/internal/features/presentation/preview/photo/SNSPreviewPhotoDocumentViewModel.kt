/*
 * Drives a document photo preview through one PreviewState flow, which loadOptions returns for any
 * InitData. onPrepare fills in the photo, its rotation and a bad-photo warning. loadData then
 * stores the config and countries and clears the loading flag. Continue sets loading, uploads the
 * images on viewModelScope, and fires DocumentUploadedEvent only when the upload succeeds. A
 * failed upload reports the error and clears loading instead.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.RotationDetector
import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import com.ixrevan.sns.internal.features.data.model.common.ApplicantData
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository
import com.ixrevan.sns.internal.features.domain.CountriesUseCase
import com.ixrevan.sns.internal.features.domain.UploadDocumentImagesUseCase
import com.ixrevan.sns.internal.features.domain.preview.MrtdDocumentService
import com.ixrevan.sns.internal.features.presentation.preview.PreviewEvent.DocumentUploadedEvent
import com.ixrevan.sns.internal.ml.badphotos.models.BadPhotoResult
import com.ixrevan.sns.internal.ml.core.MlModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Shows a document's photo upright, warned of where the bad-photo model finds fault; Continue uploads
 * it and fires DocumentUploadedEvent.
 */
internal abstract class SNSPreviewPhotoDocumentViewModel(
    private val document: Document,
    savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
    extensions: ExtensionsRepository,
    private val uploadDocumentImages: UploadDocumentImagesUseCase,
    private val rotationDetector: RotationDetector,
    private val badPhotoDetector: MlModel<Bitmap, BadPhotoResult?>,
    private val countriesUseCase: CountriesUseCase,
    private val mrtdDocumentService: MrtdDocumentService,
) : BaseViewModel(commonRepository, dataRepository) {

    /**
     * Starts with loading true, so the screen waits until onDataLoaded runs; rotation defaults to
     * 0, and warning stays null when the model finds no fault.
     */
    data class PreviewState(val photo: Bitmap? = null, val rotation: Int = 0, val warning: String? = null, val loading: Boolean = true) : State()

    /**
     * Private, so subclasses change it only through onDataLoaded, onContinueClick and a failed
     * upload.
     */
    private val previewState = MutableStateFlow(PreviewState())

    /**
     * Null until onDataLoaded runs, and shouldHideLogo answers false while it is null.
     */
    protected var config: AppConfig? = null
        private set

    /** The address field that is a choice of countries, and the countries by code. */
    protected val addressItemId = "country"
    protected var addressItemValues: Map<String, String> = emptyMap()
        private set

    fun getDocument() = document

    /**
     * Open so a subclass can report a different type; upload passes this value to throwError on
     * failure.
     */
    open fun getDocumentType(): String = document.type.value

    fun shouldHideLogo() = config?.hideLogo == true

    override fun loadOptions(data: InitData): Flow<State> = previewState

    override suspend fun onPrepare() {
        val photo = mrtdDocumentService.getPhoto(document)
        // No photo, or a null model result, leaves warning null. Otherwise the key is
        // sns_preview_photo_warning_ followed by the reason, so reason r looks up
        // sns_preview_photo_warning_r.
        val warning = photo?.let { badPhotoDetector.process(it) }?.let { getString("sns_preview_photo_warning_${it.reason}") }
        // Rotation is taken from document.photo, not from the bitmap loaded above, and loading is
        // left as it is.
        previewState.update { it.copy(photo = photo, rotation = rotationDetector.getRotation(document.photo), warning = warning) }
    }

    protected suspend fun loadData() {
        onDataLoaded(countriesUseCase.getApplicantData(), countriesUseCase.getConfig())
    }

    /**
     * An override should call super, since this is the only place in the class that stores config
     * and countries and clears loading.
     */
    protected open suspend fun onDataLoaded(applicant: ApplicantData, config: AppConfig?) {
        this.config = config
        addressItemValues = applicant.countries
        previewState.update { it.copy(loading = false) }
    }

    fun onContinueClick() {
        // Loading is set before the coroutine starts, and it stays set after a successful upload;
        // only a failed upload clears it.
        previewState.update { it.copy(loading = true) }
        viewModelScope.launch { onContinue() }
    }

    protected open suspend fun onContinue() = continueWithCheck()

    /** Uploads, then fires the event through fireEvent, where a subclass may check it first. */
    protected suspend fun continueWithCheck() {
        if (upload()) fireEvent(DocumentUploadedEvent(document))
    }

    /** Uploads, then fires the event straight to the screen. */
    protected suspend fun continueWithoutCheck() {
        // super.fireEvent is a non-virtual call to BaseViewModel's version, so any subclass
        // override of fireEvent is bypassed.
        if (upload()) super.fireEvent(DocumentUploadedEvent(document))
    }

    /**
     * onFailure runs its block only on failure and returns the same Result, so isSuccess still
     * gives the outcome.
     */
    private suspend fun upload(): Boolean = uploadDocumentImages(document).onFailure {
        throwError(it, getDocumentType())
        previewState.update { state -> state.copy(loading = false) }
    }.isSuccess
}
