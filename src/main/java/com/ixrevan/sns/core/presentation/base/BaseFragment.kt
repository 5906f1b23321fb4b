/*
 * Gives every SDK screen the same lifecycle: onCreateView inflates and keeps the binding,
 * onViewCreated starts the view model and collects its states and events while the view is
 * started, and onDestroyView drops the binding. Subclasses supply the binding, the view model and
 * onStateChanged, and BaseFragment adds a log tag and the step the screen reports. The service
 * locator and analytics come from the shared SNS object.
 */
package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.commit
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
 * onStateChanged and each of its events to handleEvent.
 */
internal abstract class ScreenFragment<VB : ViewBinding, S : BaseViewModel.State, VM : BaseViewModel> : Fragment(), FragmentResultListener {

    abstract val viewModel: VM

    open val poweredByText: TextView? = null

    open val screen: Screen
        get() = Screen.Other

    /**
     * Non-null only between onCreateView and onDestroyView; code that runs outside that span sees
     * null.
     */
    protected var binding: VB? = null
        private set

    /** A result that another screen set for this one; no screen of the SDK acts on one. */
    override fun onFragmentResult(requestKey: String, result: Bundle) {}

    val serviceLocator: ServiceLocator
        get() = SNS.serviceLocator

    val analyticsDelegate: AnalyticsDelegate
        get() = serviceLocator.analyticsDelegate()

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun onStateChanged(state: S, savedInstanceState: Bundle?)

    open fun handleEvent(event: BaseViewModel.Event) {}

    fun updatePoweredByVisibility(hide: Boolean) {
        // Does nothing for a screen without poweredByText.
        poweredByText?.isVisible = !hide
    }

    /** Closes this screen. */
    fun finish() {
        // The commit is scheduled, not run at once, so the screen stays until the manager runs it.
        parentFragmentManager.commit { remove(this@ScreenFragment) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // start does nothing after its first call, so a new view of the same view model does not
        // load it again.
        viewModel.start()
        viewLifecycleOwner.lifecycleScope.launch {
            // From onStart on, so the subclass's onViewCreated has set up its views first.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                @Suppress("UNCHECKED_CAST")
                viewModel.viewState.filterNotNull().collect { onStateChanged(it as S, savedInstanceState) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Events come from a channel, so each one reaches a single collector, and events sent
            // while the view is stopped wait until it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.events.collect(::handleEvent) }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view tree be freed while the fragment lives on.
        binding = null
        super.onDestroyView()
    }
}

/** A screen with a fixed step, reported as idDocSetType. */
internal abstract class BaseFragment<VB : ViewBinding, S : BaseViewModel.State, VM : BaseViewModel> : ScreenFragment<VB, S, VM>() {

    abstract val logTag: String

    abstract val idDocSetType: String
}
