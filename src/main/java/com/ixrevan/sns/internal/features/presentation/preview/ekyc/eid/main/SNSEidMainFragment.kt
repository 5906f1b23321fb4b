/*
 * Shows the eID screen's hint in a single TextView, fed by the view model's hint flow.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixrevan.sns.internal.core.common.SNS
import kotlinx.coroutines.launch

/** The eID scan screen: shows the scan hint, searching for a chip at first. */
internal class SNSEidMainFragment : Fragment() {
    val viewModel: SNSEidMainViewModel by viewModels {
        viewModelFactory { initializer { SNSEidMainViewModel(SNS.serviceLocator.dynamicRepository()) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = TextView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, before the hint is collected, so a recreated view starts
        // from scanning set to false.
        viewModel.setScanningState(false)
        // Collected in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.hintState.collect { (view as TextView).text = it } }
    }
}
