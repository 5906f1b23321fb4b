/*
 * Runs an exit survey screen as a form with one checkbox section. loadOptions builds that section
 * from the survey's option keys and localized strings, publishes it on the form state flow, and
 * returns a view state flow set to Showing. Checkbox toggles edit a saved set of selected option
 * ids. That set answers the form's value queries and enables the continue button when it is
 * non-empty. Continue moves to Success and finishes after two seconds, while Skip finishes at
 * once. Toggles only affect the button after loadOptions has run, because before that the view
 * state is Idle.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.form.FormValueProvider
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateDelegate
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.ExitSurvey
import com.ixrevan.sns.internal.log.InternalLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class ExitSurveyViewModel(
    handle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val exitSurvey: ExitSurvey,
) : BaseViewModel(commonRepository, dynamicRepository), FormViewModel {

    sealed class ViewState : State() {

        object Idle : ViewState()

        data class Showing(
            val continueText: String?,
            val skipText: String?,
            val buttonEnabled: Boolean
        ) : ViewState()

        data class Success(
            val successText: String?,
            val selectedOptions: Set<String>
        ) : ViewState()
    }

    sealed interface ExitSurveyIntent : Intent {
        object Continue : ExitSurveyIntent
        object Skip : ExitSurveyIntent
    }

    /**
     * The selected option ids are backed by the SavedStateHandle under KEY_OPTIONS and start as an
     * empty set.
     */
    private val selectedOptionsState = SavedStateDelegate<MutableSet<String>>(handle, KEY_OPTIONS, mutableSetOf())

    private val selectedOptions by selectedOptionsState

    override val formValues: FormValueProvider = object : FormValueProvider {
        override fun valueFor(sectionId: String?, itemId: String?): String? {
            // Answers "true" or "false" for each item by its membership in the selection;
            // sectionId is ignored, and an id not in the set gives "false".
            return selectedOptions.contains(itemId).toString()
        }
    }

    /**
     * An empty form that stays in place until loadOptions replaces it.
     */
    private val formStateFlow = MutableStateFlow(FormViewModel.FormState(
        0,
        sections = listOf(),
        actionButton = null,
        errors = FormViewModel.FormErrors()
    ))

    override fun getFormStateFlow(): StateFlow<FormViewModel.FormState> = formStateFlow

    override fun loadOptions(data: InitData): Flow<ViewState> {
        val options = exitSurvey.options()

        // A survey with no options is reported through throwError, and an empty flow is returned,
        // so no view state is ever emitted.
        if (options.isEmpty()) {
            val e = IllegalArgumentException("Exit Survey is enabled but doesn't have any options.")
            InternalLogger.e(logTag(this), e.message ?: "", e)

            throwError(e, "TYPE_UNKNOWN")

            return emptyFlow()
        }

        InternalLogger.v(
            "ExitSurvey", "Loaded options: ${options.joinToString()}"
        )

        val items = mutableListOf<Pair<String, String>>()
        val title = data.strings?.getString("sns_exit_survey_title")

        // Options with no localized label are dropped; for keys [a, b] where only
        // sns_exit_survey_option_a exists, the section gets one item (a, its label), and with null
        // strings it gets none.
        options.forEach { key ->
            val value = data.strings?.getString("sns_exit_survey_option_$key")

            if (value != null) {
                items.add(key to value)
            }
        }

        val state = FormViewModel.FormState(
            0,
            sections = listOf(
                exitSurvey.item(title, items)
            ),
            actionButton = null,
            errors = FormViewModel.FormErrors()
        )

        formStateFlow.value = state

        InternalLogger.v(
            "ExitSurvey", "Initial state, selected options: ${selectedOptions.joinToString()}"
        )

        // The button starts enabled if a selection was already restored from saved state.
        viewStateFlow.value = ViewState.Showing(
            data.strings?.getString("sns_exit_survey_action_continue"),
            data.strings?.getString("sns_exit_survey_action_skip"),
            selectedOptions.isNotEmpty()
        )

        // Returns the shared flow, so later changes from onItemChecked and onContinue reach the
        // collector.
        return viewStateFlow
    }

    private val viewStateFlow = MutableStateFlow<ViewState>(ViewState.Idle)

    /**
     * Kept so that a repeated Continue cancels the earlier coroutine before its delayed finish.
     */
    private var continueJob: Job? = null

    /**
     * The cast throws ClassCastException for any intent that is not an ExitSurveyIntent.
     */
    override fun handleIntent(intent: Intent) = when (intent as ExitSurveyIntent) {
        ExitSurveyIntent.Continue -> onContinue()
        ExitSurveyIntent.Skip -> onSkip()
    }

    override fun onItemChecked(field: FormItem, value: String?) {
        val option = field.item.id ?: return

        // A null value leaves the selection unchanged; toBoolean treats anything other than "true"
        // (ignoring case) as unchecked.
        if (value != null) {
            if (value.toBoolean()) {
                selectedOptions.add(option)
            } else {
                selectedOptions.remove(option)
            }

            val viewState = viewStateFlow.value

            // Toggles made while Idle or after Success still change the set but do not touch the
            // button.
            if (viewState is ViewState.Showing) {
                val newViewState = viewState.copy(
                    buttonEnabled = selectedOptions.isNotEmpty()
                )

                InternalLogger.v(
                    "ExitSurvey", "Updated selected options: ${selectedOptions.joinToString()}"
                )

                // Retries until the swap succeeds against whatever state is current at that
                // moment.
                while (!viewStateFlow.compareAndSet(viewStateFlow.value, newViewState)) { }
            }
        }
    }

    fun onContinue() {
        InternalLogger.v(
            "ExitSurvey", "Clicked continue, selected options: ${selectedOptions.joinToString()}"
        )

        continueJob?.cancel()
        // Launched in viewModelScope, so the coroutine is cancelled together with the ViewModel.
        continueJob = viewModelScope.launch {
            while (true) {
                val oldValue = viewStateFlow.value
                val newValue = ViewState.Success(
                    successText = getString("sns_exit_survey_thanks"),
                    selectedOptions = selectedOptions
                )

                if (viewStateFlow.compareAndSet(oldValue, newValue)) {
                    break
                }
            }

            // Keep the thank-you message visible for a moment before closing.
            finish(FinishReason.UserExit(), delay = TimeUnit.SECONDS.toMillis(2))
        }
    }

    fun onSkip() {
        InternalLogger.v("ExitSurvey", "Clicked skip…")

        // Finishes with no Success state and no delay.
        finish(FinishReason.UserExit())
    }

    private companion object {
        const val KEY_OPTIONS = "KEY_OPTIONS"
    }
}
