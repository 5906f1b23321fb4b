/*
 * Creates a ProofOfAddressViewModel for the given Document inside a saved-state owner. It wires
 * the view model from the service locator: upload, applicant, preview, geolocation, geo data and
 * document-info use cases, the repositories, and a bad-photo detector. DocumentUploadUseCase gets
 * the whole locator, while the other use cases get only specific repositories.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.domain.ApplicantDataUseCase
import com.ixrevan.sns.internal.features.domain.DocumentInfoUseCase
import com.ixrevan.sns.internal.features.domain.DocumentUploadUseCase
import com.ixrevan.sns.internal.features.domain.geo.GeoDataUseCase
import com.ixrevan.sns.internal.features.domain.geo.GeoLocationUseCase
import com.ixrevan.sns.internal.features.domain.preview.PhotoPreviewUseCase
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.ml.badphotos.BadPhotosDetector

internal class ProofOfAddressViewModelFactory(
    val document: Document,
    owner: SavedStateRegistryOwner,
    val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = with(serviceLocator) {
        ProofOfAddressViewModel(
            document,
            handle,
            DocumentUploadUseCase(this),
            commonRepository,
            dynamicRepository,
            extensionsRepository,
            commonUtils,
            BadPhotosDetector.create(context, okHttpClient, environment.url, FeatureFlags.badPhotos.value, document.type),
            ApplicantDataUseCase(commonRepository, dynamicRepository),
            PhotoPreviewUseCase(context, dynamicRepository, documentRepository),
            GeoLocationUseCase(documentRepository, commonRepository, dynamicRepository, json),
            GeoDataUseCase(documentRepository, commonRepository, dynamicRepository),
            DocumentInfoUseCase(document, documentRepository, dynamicRepository)
        ) as T
    }
}
