/*
 * Builds an ExitSurveyViewModel with a SavedStateHandle from the registry owner, using both
 * repositories and a new ExitSurvey taken from the service locator, with args serving as the
 * handle's defaults. The requested modelClass is never checked, so every call returns an
 * ExitSurveyViewModel cast to T.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.domain.ExitSurvey

internal class ExitSurveyViewModelFactory(
    savedStateRegistryOwner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    private val args: Bundle?
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, args) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return ExitSurveyViewModel(
            handle,
            serviceLocator.commonRepository(),
            serviceLocator.dynamicRepository(),
            ExitSurvey(serviceLocator)
        ) as T
    }
}
