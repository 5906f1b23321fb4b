/*
 * Shows a proof-of-address photo preview and switches to an address data form when the view model
 * emits ShowDataFormEvent. The form lives in a child FormFragment. As FormHost, this fragment
 * gives that form its ProofOfAddressViewModel and closes through finish. The document is read
 * lazily from the arguments. getIdDocSetType and the view model factory both dereference it with
 * !!, so it must not be null. The analytics screen starts as Screen.Other and becomes the form
 * screen once the form is shown.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.analytics.trackButtonClick
import com.ixrevan.sns.internal.core.common.bindView
import com.ixrevan.sns.internal.core.common.hideKeyboard
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.preview.photo.PreviewPhotoFragment
import compat.getParcelableCompat

internal class ProofOfAddressFragment :
    PreviewPhotoFragment<ProofOfAddressViewModel>(),
    FormHost {

    companion object {

        /**
         * The document may be null here, but the first use of getIdDocSetType or the view model
         * then throws.
         */
        fun newInstance(document: Document?): Fragment = ProofOfAddressFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARGS_DOCUMENT", document)
            }
        }
    }

    /**
     * Analytics reads the current value on each access, so trackScreenOpen sees the screen set in
     * showDataForm.
     */
    override val screen: Screen
        get() = currentScreen

    private var currentScreen: Screen = Screen.Other

    private val formContainer: ViewGroup? by bindView(R.id.sns_form_placeholder)

    /**
     * Looked up by container id on each access, so it also finds a form that the child fragment
     * manager restored.
     */
    private val formFragment: FormFragment?
        get() = childFragmentManager.findFragmentById(R.id.sns_form_placeholder) as? FormFragment

    override fun getIdDocSetType(): String {
        return document!!.type.value
    }

    /**
     * Only the form event is handled here; every other event goes to the preview base class.
     */
    override fun handleEvent(event: BaseViewModel.Event) {
        when (event) {
            is ProofOfAddressViewModel.ShowDataFormEvent -> showDataForm(event)
            else -> super.handleEvent(event)
        }
    }

    override fun finishScreen() {
        finish()
    }

    override fun getFormViewModel(): FormViewModel = viewModel

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read and later reads use one
     * unsynchronized cache.
     */
    private val document: Document? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelableCompat("ARGS_DOCUMENT", Document::class.java)
    }

    override val viewModel: ProofOfAddressViewModel by viewModels {
        ProofOfAddressViewModelFactory(document!!, this, serviceLocator, arguments)
    }

    private fun showDataForm(event: ProofOfAddressViewModel.ShowDataFormEvent) {
        // Set before trackScreenOpen so the open event is recorded for the form screen, not
        // Screen.Other.
        currentScreen = Screen.ProofOfAddressFormScreen
        analyticsDelegate.trackScreenOpen()

        progressGroup?.isVisible = false
        formContainer?.isVisible = true
        // The button is shown and enabled. It keeps its current label unless the event supplies
        // btnPositive. Each click logs the continue control, then asks the view model to send the
        // address data.
        continueButton?.let { button ->
            button.isVisible = true
            button.isEnabled = true
            event.btnPositive?.let { button.text = it }
            button.setOnClickListener {
                analyticsDelegate.trackButtonClick(screen, getIdDocSetType(), Control.ContinueButton)
                viewModel.sendAddressData()
            }
        }

        // The form fragment is only attached once; it survives further events.
        if (formFragment == null) {
            childFragmentManager.commit {
                replace(R.id.sns_form_placeholder, FormFragment.newInstance("SNSProofOfAddress", getIdDocSetType()))
            }
        }
        // Logo visibility follows the view model. The keyboard is hidden from whichever view in
        // the activity holds focus.
        updatePoweredByVisibility(viewModel.shouldHideLogo())
        requireActivity().currentFocus?.hideKeyboard()
    }
}
