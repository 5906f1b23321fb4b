/*
 * Creates SNSApplicantDataDocumentViewModel instances through the saved-state factory base, so
 * each model gets a SavedStateHandle restored from the owner's registry and seeded with args. The
 * document and service locator passed in at construction feed every model this factory builds, and
 * the repositories and use case are fetched from the locator each time create runs.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.common.DispatcherProvider
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.domain.ApplicantDataUseCase
import com.ixrevan.sns.internal.features.domain.appdata.AppDataRepository

internal class DocumentViewModelFactory(
    private val document: Document,
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(
    owner, args
) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Key and modelClass are ignored, so whatever class is requested, this model is returned.
        // The suppression on the method covers the unchecked cast.
        return SNSApplicantDataDocumentViewModel(
            document = document,
            savedStateHandle = handle,
            analyticsRepository = serviceLocator.analyticsRepository(),
            dataRepository = serviceLocator.dataRepository(),
            appDataRepository = AppDataRepository(serviceLocator),
            applicantDataUseCase = ApplicantDataUseCase(
                serviceLocator.analyticsRepository(),
                serviceLocator.dataRepository()
            ),
            dispatcherProvider = DispatcherProvider()
        ) as T
    }
}
