/*
 * Builds the MRTD read view model for a saved-state owner. It reads a parcelable MRTDDocument from
 * the arguments under "ARGS_MRTD_DOCUMENT", picks a read-and-send use case from the document's
 * concrete type, and adds a photo preview use case. Repositories and context come from the service
 * locator through with(serviceLocator).
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.KinegramMRTDDocument
import com.ixrevan.sns.internal.features.data.model.common.MRTDDocument
import com.ixrevan.sns.internal.features.data.model.common.StandardMRTDDocument
import com.ixrevan.sns.internal.features.domain.preview.PhotoPreviewUseCase
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.MRTDKinegramReadAndSendUseCase
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.MRTDReadAndSendUseCase
import compat.getParcelableCompat

class SNSMRTDReadViewModelFactory(
    owner: SavedStateRegistryOwner,
    val serviceLocator: ServiceLocator,
    val args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = with(serviceLocator) {
        // The document is null if args is null or holds nothing under this key; the null then
        // falls to the else branch below, which throws.
        val document = args?.getParcelableCompat("ARGS_MRTD_DOCUMENT", MRTDDocument::class.java)

        // StandardMRTDDocument and KinegramMRTDDocument are the only accepted types, and both use
        // cases get the same document and common repositories.
        val mrtdUseCase = when (document) {
            is StandardMRTDDocument -> MRTDReadAndSendUseCase(documentRepository, commonRepository, document)
            is KinegramMRTDDocument -> MRTDKinegramReadAndSendUseCase(documentRepository, commonRepository, document)
            else -> throw NoWhenBranchMatchedException()
        }
        val photoPreviewUseCase = PhotoPreviewUseCase(context, dynamicRepository, documentRepository)

        // The cast is unchecked: whatever modelClass is requested, this factory returns an
        // SNSMRTDReadViewModel.
        SNSMRTDReadViewModel(handle, document, mrtdUseCase, photoPreviewUseCase, commonRepository, dynamicRepository) as T
    }
}
