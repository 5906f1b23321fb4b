package com.ixrevan.sns.internal.core.presentation.form

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import kotlinx.coroutines.flow.StateFlow

/**
 * What a FormFragment draws: the sections of its state, with the values from formValues, and what
 * it reports back when an item is checked.
 */
internal interface FormViewModel {
    val formValues: FormValueProvider

    fun getFormStateFlow(): StateFlow<FormState>

    fun onItemChecked(field: FormItem, value: String?)

    data class FormState(
        val page: Int,
        val sections: List<FormSection>,
        val actionButton: CharSequence?,
        val errors: FormErrors,
    )

    data class FormSection(
        val id: Int,
        val title: String?,
        val subtitle: String?,
        val items: List<FormItem>,
    )

    data class FormErrors(val items: Map<String, CharSequence?> = emptyMap())
}

internal interface FormValueProvider {
    fun valueFor(sectionId: String?, itemId: String?): String?
}

/**
 * A fragment that hosts a FormFragment hands it the view model that the form reads and reports to.
 */
internal interface FormViewModelHost {
    val formViewModel: FormViewModel
}
