/*
 * Renders the form of the parent fragment's FormViewModel into a vertical LinearLayout and redraws
 * all of it on each form state. A text field becomes an EditText, or a Spinner over the option
 * labels when it has options, and any other item becomes a CheckBox. Edits, picks and checks go
 * back through onFieldValueChanged or onItemChecked, and current values are read from formValues
 * by section id and item id.
 */
package com.ixrevan.sns.core.presentation.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.FormViewModelHost
import kotlinx.coroutines.launch

/**
 * Draws the form of its parent's FormViewModel: per section its title and subtitle, and a check item
 * or a labelled text field (or choice) per field, whose changes go back to the view model.
 */
internal class FormFragment : Fragment() {

    /**
     * The parent must be a FormHost or a FormViewModelHost, and any other parent makes the cast
     * throw; a FormHost that returns null falls back to the FormViewModelHost cast.
     */
    private val formViewModel: FormViewModel
        get() = (parentFragment as? FormHost)?.getFormViewModel() ?: (parentFragment as FormViewModelHost).formViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collects for as long as the view exists, not only while it is started.
        viewLifecycleOwner.lifecycleScope.launch {
            formViewModel.getFormStateFlow().collect { show(view as LinearLayout, it) }
        }
    }

    private fun show(form: LinearLayout, state: FormViewModel.FormState) {
        // Every state rebuilds the form from scratch, and no view is reused.
        form.removeAllViews()
        val values = formViewModel.formValues
        state.sections.forEach { section ->
            listOfNotNull(section.title, section.subtitle).forEach { text ->
                form.addView(TextView(form.context).apply { this.text = text })
            }
            section.items.forEach { field ->
                val textField = field.text
                if (textField != null) {
                    val value = values.valueFor(section.id.toString(), field.item.id)
                    form.addView(TextView(form.context).apply { text = field.item.title })
                    // An empty options map means free text.
                    form.addView(if (textField.options.isEmpty()) EditText(form.context).apply {
                        hint = textField.placeholder
                        // setText runs before the listener is attached, so filling in the stored
                        // value is not sent back as a change.
                        setText(value)
                        error = textField.error
                        doAfterTextChanged { formViewModel.onFieldValueChanged(field, it?.toString()) }
                    } else Spinner(form.context).apply {
                        // The option keys are the stored codes and the values are the labels
                        // shown; both lists follow the map's order, so a position points to the
                        // same entry in each.
                        val codes = textField.options.keys.toList()
                        adapter = ArrayAdapter(form.context, android.R.layout.simple_list_item_1, textField.options.values.toList())
                        // A value that is not among the codes gives index -1, which is raised to
                        // 0; for example, codes [A, B] and value C select A.
                        setSelection(codes.indexOf(value).coerceAtLeast(0))
                        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                                formViewModel.onFieldValueChanged(field, codes[position])

                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }
                    })
                    // Skips the check box below, since a field with a text part is shown only as a
                    // text field.
                    return@forEach
                }
                form.addView(CheckBox(form.context).apply {
                    text = field.item.title
                    // toBoolean reads only "true", in any case, as checked; null or any other
                    // value leaves the box unchecked.
                    isChecked = values.valueFor(section.id.toString(), field.item.id).toBoolean()
                    setOnCheckedChangeListener { _, checked ->
                        formViewModel.onItemChecked(field, checked.toString())
                    }
                })
            }
        }
    }

    companion object {
        fun newInstance(name: String, idDocSetType: String): FormFragment = FormFragment()
    }
}
