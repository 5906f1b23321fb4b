package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.internal.core.analytics.AnalyticsDelegate
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * A screen of the SDK: inflates its binding, starts its view model and hands each of its states to
 * onStateChanged.
 */
internal abstract class BaseFragment<VB : ViewBinding, S : BaseViewModel.State, VM : BaseViewModel> : Fragment() {

    abstract val logTag: String

    abstract val idDocSetType: String

    abstract val viewModel: VM

    open val poweredByText: TextView? = null

    open val screen: Screen
        get() = Screen.Other

    protected var binding: VB? = null
        private set

    /** Results that other screens set for this one, by request key. */
    val fragmentResults = HashMap<String, Bundle>()

    val serviceLocator: ServiceLocator
        get() = SNS.serviceLocator

    val analyticsDelegate: AnalyticsDelegate
        get() = serviceLocator.analyticsDelegate()

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun onStateChanged(state: S, savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.start()
        viewLifecycleOwner.lifecycleScope.launch {
            // From onStart on, so the subclass's onViewCreated has set up its views first.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                @Suppress("UNCHECKED_CAST")
                viewModel.state.filterNotNull().collect { onStateChanged(it as S, savedInstanceState) }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
