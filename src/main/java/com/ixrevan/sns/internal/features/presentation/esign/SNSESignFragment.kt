package com.ixrevan.sns.internal.features.presentation.esign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.features.domain.esign.ESignDocumentDownloadRepository
import kotlinx.coroutines.launch

/** The eSign screen: a progress bar while its view model loads or sends; documents download into the cache folder. */
internal class SNSESignFragment : Fragment() {
    val viewModel: SNSESignViewModel by viewModels {
        viewModelFactory {
            initializer {
                SNSESignViewModel(
                    SNS.serviceLocator.applicantDataRepository, ESignDocumentDownloadRepository(), SNSStepAnalyticsDelegate(),
                    SNSESignLoggingDelegate(), requireActivity().lifecycleScope, requireContext().cacheDir
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ProgressBar(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.data.collect { view.isVisible = it.isLoading } }
    }
}
