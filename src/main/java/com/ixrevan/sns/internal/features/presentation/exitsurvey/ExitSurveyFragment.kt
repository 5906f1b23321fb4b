/*
 * Runs the exit survey screen: a form child fragment sits in the content container, with Continue
 * and Skip buttons below it. Button taps go to ExitSurveyViewModel as Skip or Continue intents,
 * and the screen redraws from the ViewState values passed to onStateChanged. A Showing state
 * enables or disables Continue and embeds the form once. A Success state logs the selected
 * reasons, removes the form, hides both buttons and inflates a success layout into the same
 * container. formViewModel returns the same view model, so the form host and this screen share one
 * state object.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.SnsExitSurveyBinding
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.core.common.animateContentChange
import com.ixrevan.sns.internal.core.common.applyAlignment
import com.ixrevan.sns.internal.core.common.bindText
import com.ixrevan.sns.internal.core.common.bindView
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.FormViewModelHost
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState

internal class ExitSurveyFragment : BaseFragment<SnsExitSurveyBinding, ExitSurveyViewModel.ViewState, ExitSurveyViewModel>(),
    FormViewModelHost {

    override val logTag: String
        get() = "SNSExitSurveyFragment"

    /**
     * Step name passed to every analytics call here and to FormFragment.newInstance.
     */
    override val idDocSetType: String
        get() = "TYPE_UNKNOWN"

    /**
     * The factory gets this fragment, the service locator and the fragment arguments, and
     * viewModels scopes the instance to this fragment.
     */
    override val viewModel: ExitSurveyViewModel by viewModels {
        ExitSurveyViewModelFactory(
            this,
            serviceLocator,
            arguments
        )
    }

    override val formViewModel: FormViewModel
        get() = viewModel

    override val poweredByText: TextView? by bindView(R.id.sns_powered)
    val toolBar: SNSToolbarView? by bindView(R.id.sns_toolbar)
    private val content: ViewGroup? by bindView(R.id.sns_content)
    val btnContinue: TextView? by bindView(R.id.sns_continue)
    val btnSkip: TextView? by bindView(R.id.sns_skip)

    internal companion object {
        fun createFragment(): Fragment {
            return ExitSurveyFragment()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SnsExitSurveyBinding {
        return SnsExitSurveyBinding.inflate(inflater, container, false)
    }

    /**
     * Looks up whatever fragment currently occupies the content container by its view id, and
     * gives null when that view is not bound.
     */
    fun findChildFragment(): Fragment? {
        val container = content ?: return null
        return childFragmentManager.findFragmentById(container.id)
    }

    fun skipSurvey() {
        analyticsDelegate.trackButtonClick(
            screen = screen,
            step = idDocSetType,
            control = Control.SkipButton
        )
        viewModel.handleIntent(ExitSurveyViewModel.ExitSurveyIntent.Skip)
    }

    fun continueSurvey() {
        viewModel.handleIntent(ExitSurveyViewModel.ExitSurveyIntent.Continue)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolBar?.setCloseButtonVisible(false)
        btnSkip?.setOnClickListener { skipSurvey() }
        btnContinue?.setOnClickListener { continueSurvey() }
        // Continue stays disabled until a Showing state turns it on through onStateChanged.
        btnContinue?.isEnabled = false

        // Align the buttons the same way as section headers of the current theme
        ThemeHelper.currentTheme()?.let { snsTheme ->
            ThemeHelper.getMetric(snsTheme, SNSMetricElement.SECTION_HEADER_ALIGNMENT)?.let {
                // The metric is converted to Int, and the same value is passed as the first two
                // alignment arguments.
                val textAlignment: Int = it.toInt()
                applyAlignment(
                    textAlignment,
                    textAlignment,
                    null,
                    null,
                    btnContinue,
                    btnSkip
                )
            }
        }
    }

    fun showButtons(continueText: String?, skipText: String?) {
        val container = content ?: return

        // The form is added only while the container is empty, so button texts come from the first
        // Showing state only. Later Showing states change nothing here.
        if (findChildFragment() == null) {
            btnContinue?.text = continueText
            btnSkip?.text = skipText

            childFragmentManager.run {
                beginTransaction().apply {
                    val fragment = FormFragment.newInstance(
                        "ExitSurvey",
                        idDocSetType
                    )

                    replace(container.id, fragment, null)
                    // commitNow makes the form visible to findChildFragment at once, so a second
                    // Showing state that arrives straight after does not add a second form.
                    commitNow()
                }
            }
        }
    }

    /**
     * Removal uses commit, which runs asynchronously, while the container's views are cleared and
     * replaced right away below.
     */
    fun showSuccess(successText: String?) {
        val childFragment = findChildFragment()
        if (childFragment != null) {
            childFragmentManager.run {
                beginTransaction().apply {
                    remove(childFragment)
                    commit()
                }
            }
        }
        btnContinue?.visibility = View.GONE
        btnSkip?.visibility = View.GONE

        content?.let {
            animateContentChange(it)

            // Clears any views left in the container before the success layout is inflated and
            // attached to it.
            it.removeAllViews()
            // With attachToRoot set to true, inflate returns the container itself, so the lookups
            // below search the whole content area.
            val view =
                LayoutInflater.from(requireContext()).inflate(R.layout.sns_exit_survey_success, it, true)

            view.findViewById<SNSImageView>(R.id.sns_success_icon)?.let {
                it.setImageDrawable(
                    SNS.iconHandler.onResolveIcon(
                        requireContext(),
                        SNSIconHandler.SNSResultIcons.SUCCESS.imageName
                    )
                )
                // Besides setting the resolved success icon, the image view is also put in the
                // approved step state.
                it.setSNSStepState(SNSStepState.APPROVED)
            }
            view.findViewById<TextView?>(R.id.sns_success_title)?.let { t ->
                bindText(t, successText)
            }
        }
    }

    override fun onStateChanged(state: ExitSurveyViewModel.ViewState, savedInstanceState: Bundle?) {
        when (state) {
            is ExitSurveyViewModel.ViewState.Showing -> {
                // The enabled flag is applied on every Showing state, even after the form has
                // already been embedded.
                btnContinue?.isEnabled = state.buttonEnabled
                showButtons(state.continueText, state.skipText)
            }
            is ExitSurveyViewModel.ViewState.Success -> {
                // The analytics event records a Continue click and sends the selected options as a
                // list under the key "reasons".
                analyticsDelegate.trackButtonClick(
                    screen = screen,
                    step = idDocSetType,
                    control = Control.ContinueButton,
                    args = mapOf("reasons" to state.selectedOptions.toList())
                )
                showSuccess(state.successText)
            }
            else -> {
            }
        }
    }
}
