/*
 * Adds an address-data step to the proof-of-address photo preview: after the document upload
 * event, the view model may fetch address fields for the document type and show them as a form
 * before letting that event continue. fireEvent holds back the first DocumentUploadedEvent,
 * onCheckDataForm loads the fields into addressDataCache and the form state flow,
 * onFieldValueChanged keeps the cache in step with user edits, and sendAddressData validates,
 * submits and then releases the event to the base class. The cache and the one-shot flag live in
 * the SavedStateHandle, while the preset-driven shouldCheckData is held in memory only.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel.ViewModelEvent
import com.ixrevan.sns.internal.core.common.RotationDetector
import com.ixrevan.sns.internal.core.presentation.form.FormDelegate
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel.FormSection
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel.FormState
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateProperty
import com.ixrevan.sns.internal.features.data.model.common.AddressDataItem
import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import com.ixrevan.sns.internal.features.data.model.common.ApplicantData
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.LocationItem
import com.ixrevan.sns.internal.features.data.model.common.toFormItem
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository
import com.ixrevan.sns.internal.features.domain.CountriesUseCase
import com.ixrevan.sns.internal.features.domain.GetPoaPresetUseCase
import com.ixrevan.sns.internal.features.domain.UploadDocumentImagesUseCase
import com.ixrevan.sns.internal.features.domain.geo.GetLocationUseCase
import com.ixrevan.sns.internal.features.domain.geo.SendAddressUseCase
import com.ixrevan.sns.internal.features.domain.preview.MrtdDocumentService
import com.ixrevan.sns.internal.features.presentation.preview.PreviewEvent.DocumentUploadedEvent
import com.ixrevan.sns.internal.features.presentation.preview.photo.SNSPreviewPhotoDocumentViewModel
import com.ixrevan.sns.internal.features.presentation.utils.validate
import com.ixrevan.sns.internal.log.LoggerFactory
import com.ixrevan.sns.internal.ml.badphotos.models.BadPhotoResult
import com.ixrevan.sns.internal.ml.core.MlModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ProofOfAddressViewModel(
    document: Document,
    savedStateHandle: SavedStateHandle,
    uploadDocumentImagesUseCase: UploadDocumentImagesUseCase,
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
    extensions: ExtensionsRepository,
    rotationDetector: RotationDetector,
    badPhotoDetector: MlModel<Bitmap, BadPhotoResult?>,
    countriesUseCase: CountriesUseCase,
    mrtdDocumentService: MrtdDocumentService,
    private val getLocation: GetLocationUseCase,
    private val sendAddress: SendAddressUseCase,
    private val getPoaPreset: GetPoaPresetUseCase,
) : SNSPreviewPhotoDocumentViewModel(
    document,
    savedStateHandle,
    commonRepository,
    dataRepository,
    extensions,
    uploadDocumentImagesUseCase,
    rotationDetector,
    badPhotoDetector,
    countriesUseCase,
    mrtdDocumentService
), FormViewModel {
    /**
     * Address fields returned for the document type, holding the user's current values; read by
     * formDelegate and reassigned as a whole list on every edit so the saved-state property stores
     * the new value.
     */
    private var addressDataCache: List<AddressDataItem> by SavedStateProperty(savedStateHandle, "addressDataCache", emptyList())

    /**
     * One-shot switch that stays true until the first DocumentUploadedEvent is intercepted; it is
     * kept in saved state, so a recreated view model does not intercept again.
     */
    private var checkDataForm: Boolean by SavedStateProperty(savedStateHandle, "checkDataForm", true)
    /**
     * The running submission, cancelled before a new one starts so that only the latest
     * sendAddressData call goes on.
     */
    private var sendAddressJob: Job? = null

    /**
     * Backing flow exposed through getState; it starts empty and is filled only by
     * updateFormState.
     */
    private val formState = MutableStateFlow(FormState.empty())
    /**
     * Defaults to true and is replaced by the POA preset's checkData flag only when the preset
     * loads and carries a value; it is not saved, so it is recomputed when data loads again.
     */
    private var shouldCheckData = true

    override val formDelegate: FormDelegate = object : FormDelegate {
        // Ignores sectionId and returns the value of the first cached field whose name equals
        // itemId, or null when no field matches.
        override fun getFieldValue(sectionId: String, itemId: String): String? {
            return addressDataCache.firstOrNull { it.field.name?.value == itemId }?.value
        }
    }

    init {
        LoggerFactory.i("SNSProofOfAddress", "Proof of Address document is created")
    }

    override fun fireEvent(event: ViewModelEvent) {
        // Only the first upload event is diverted. The flag is cleared before the coroutine
        // starts, so every later DocumentUploadedEvent goes straight to the base class.
        if (event is DocumentUploadedEvent && checkDataForm) {
            checkDataForm = false
            interceptDocumentUploadedEvent(event)
        } else {
            super.fireEvent(event)
        }
    }

    /**
     * Used as the key when fetching address fields in onCheckDataForm.
     */
    override fun getDocumentType(): String = getDocument().type.value

    override fun onFieldValueChanged(field: FormItem, value: String?) {
        // Edits a copy and reassigns it so the saved-state property is written. A null value is
        // stored as an empty string, and an unknown field id leaves the cache unchanged. The
        // edited entry is removed and appended, so it moves to the end: for fields street, city,
        // zip, editing street gives city, zip, street.
        val newList = addressDataCache.toMutableList()
        val addressData = newList.find { it.field.name?.value == field.item.id }
        if (addressData != null) {
            newList.remove(addressData)
            newList.add(addressData.copy(value = value.orEmpty()))
            addressDataCache = newList
        }
    }

    override fun getState(): StateFlow<FormState> = formState

    override suspend fun onPrepare() {
        super.onPrepare()
        loadData()
    }

    override suspend fun onDataLoaded(applicant: ApplicantData, config: AppConfig?) {
        // A failed preset lookup or a null checkData keeps the current value, so the check stays
        // on by default.
        shouldCheckData = getPoaPreset().getOrNull()?.checkData ?: shouldCheckData
        super.onDataLoaded(applicant, config)
    }

    // The POA preset decides whether the check step runs before continuing.
    override suspend fun onContinue() {
        if (shouldCheckData) {
            continueWithCheck()
        } else {
            continueWithoutCheck()
        }
    }

    private suspend fun onCheckDataForm(): Boolean {
        // A failed lookup is treated like an empty result, and false tells the caller to let the
        // upload event through unchanged.
        val addressItems = getLocation(getDocumentType()).getOrNull().orEmpty()
        LoggerFactory.withTag("SNSProofOfAddress").d("SNSProofOfAddressViewModel", "addressItems: $addressItems")
        if (addressItems.isEmpty()) {
            return false
        }

        addressDataCache = addressItems
        // The first display shows no validation errors; errors appear only after a submit attempt.
        updateFormState(getLocationItems(addressItems, false))
        return true
    }

    fun sendAddressData() {
        LoggerFactory.withTag("SNSProofOfAddress").d("SNSProofOfAddressViewModel", "sendAddressData: $addressDataCache")

        sendAddressJob?.cancel()
        // Runs on the IO dispatcher. The cache is read once, so validation and sending use the
        // same snapshot.
        sendAddressJob = viewModelScope.launch(Dispatchers.IO) {
            val checkedLocationItems = addressDataCache
            val uiLocationItems = getLocationItems(checkedLocationItems, true)
            // Every field is validated. Any error redraws the form with the messages and stops
            // without sending.
            val errors = uiLocationItems.filter { it.error != null }
            if (errors.isNotEmpty()) {
                LoggerFactory.withTag("SNSProofOfAddress").d("SNSProofOfAddressViewModel", "Address data form contains errors: ${errors.mapNotNull { item -> item.error?.let { error -> item.field.name to error } }.joinToString()}.")
                updateFormState(uiLocationItems)
                return@launch
            }

            // On success, the held-back upload event is finally released through the base class.
            sendAddress(checkedLocationItems)
            fireDocumentPreviewEvent()
        }
    }

    private fun fireDocumentPreviewEvent() {
        // Calls super.fireEvent directly, so this class's own interception is skipped.
        super.fireEvent(DocumentUploadedEvent(getDocument()))
    }

    private fun interceptDocumentUploadedEvent(event: DocumentUploadedEvent) {
        // If address fields exist, asks the screen to show the form with a localized submit label;
        // otherwise forwards the original event as if nothing had been intercepted.
        viewModelScope.launch {
            val result = onCheckDataForm()
            if (result) {
                super.fireEvent(ShowDataFormEvent(getString("sns_data_action_submit")))
            } else {
                super.fireEvent(event)
            }
        }
    }

    private suspend fun getLocationItems(addressItems: List<AddressDataItem>, checkForErrors: Boolean): List<LocationItem> {
        // Each field's label and placeholder come from string keys built from the field name. For
        // example, the name city gives sns_data_field_city and sns_data_field_city_placeholder,
        // and a null name puts the text null into the key.
        val strings = getStrings()
        return addressItems.map { item ->
            val itemId = item.field.name?.value
            val label = getString("sns_data_field_$itemId")
            val value = item.value
            val placeholder = getString("sns_data_field_${itemId}_placeholder")
            val error = if (checkForErrors) validate(item.field, item.value, strings) else null

            LocationItem(
                item.field,
                value,
                label,
                placeholder,
                error
            )
        }
    }

    /**
     * Replaces all sections with one section holding the localized POA title, the subtitle and the
     * converted fields; items that toFormItem maps to null are left out.
     */
    private suspend fun updateFormState(locationItems: List<LocationItem>) {
        formState.update { state ->
            val title = getString("sns_poa_form_title")
            val subtitle = getString("sns_poa_form_subtitle")
            val field = locationItems.mapNotNull {
                it.toFormItem(
                    addressItemId,
                    addressItemValues,
                    config?.formSettings.orEmpty()
                )
            }

            state.copy(0, listOf(FormSection(0, title, subtitle, field)))
        }
    }

    /**
     * Event carrying the positive button label for the address form.
     */
    data class ShowDataFormEvent(val btnPositive: CharSequence?) : ViewModelEvent

    companion object
}
