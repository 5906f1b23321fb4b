/*
 * Declares what a form screen reads from and reports to: a state flow of pages, sections and
 * errors, a lookup of field values by section and item id, and a callback for changed items. The
 * defaults come in pairs that call each other, so overriding either member of a pair makes both
 * work. Overriding neither sends the two calls into each other until the stack overflows.
 */
package com.ixrevan.sns.internal.core.presentation.form

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import kotlinx.coroutines.flow.StateFlow

/**
 * What a FormFragment draws: the sections of its state, with the values from formValues, and what
 * it reports back when an item changes. Each pair below names one member twice; an implementation
 * overrides one name of each pair.
 */
internal interface FormViewModel {
    val formDelegate: FormDelegate
        get() = FormDelegate { sectionId, itemId -> formValues.valueFor(sectionId, itemId) }

    /**
     * Gives null without asking formDelegate when itemId is null, and passes a null sectionId on
     * as an empty string: valueFor(null, "street") asks getFieldValue("", "street").
     */
    val formValues: FormValueProvider
        get() = FormValueProvider { sectionId, itemId -> itemId?.let { formDelegate.getFieldValue(sectionId.orEmpty(), it) } }

    fun getState(): StateFlow<FormState> = getFormStateFlow()

    fun getFormStateFlow(): StateFlow<FormState> = getState()

    fun onFieldValueChanged(field: FormItem, value: String?): Unit = onItemChecked(field, value)

    fun onItemChecked(field: FormItem, value: String?): Unit = onFieldValueChanged(field, value)

    data class FormState(
        val page: Int,
        val sections: List<FormSection>,
        val actionButton: CharSequence?,
        val errors: FormErrors,
    ) {
        companion object {
            /**
             * A state with page 0, no sections, no action button and an empty error map.
             */
            fun empty() = FormState(0, emptyList(), null, FormErrors())
        }
    }

    data class FormSection(
        val id: Int,
        val title: String?,
        val subtitle: String?,
        val items: List<FormItem>,
    )

    data class FormErrors(val items: Map<String, CharSequence?> = emptyMap())
}

internal fun interface FormValueProvider {
    fun valueFor(sectionId: String?, itemId: String?): String?
}

internal fun interface FormDelegate {
    fun getFieldValue(sectionId: String, itemId: String): String?
}

/**
 * A fragment that hosts a FormFragment hands it the view model that the form reads and reports to.
 */
internal interface FormViewModelHost {
    val formViewModel: FormViewModel
}

/** The same as FormViewModelHost for screens that also close once their form is done. */
internal interface FormHost {
    fun getFormViewModel(): FormViewModel

    fun finishScreen()
}
