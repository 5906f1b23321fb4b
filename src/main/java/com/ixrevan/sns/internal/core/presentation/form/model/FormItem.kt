/*
 * Holds one field as plain data. toFormItem in AddressData always fills text, and gives a
 * non-empty options map only to the chosen field.
 */
package com.ixrevan.sns.internal.core.presentation.form.model

/**
 * One field of a form section: a check item with its label, or, with text, a text field (a choice of
 * options where it has some).
 */
internal data class FormItem(val item: Item, val text: Text? = null) {
    data class Item(val id: String?, val title: String?)

    data class Text(val placeholder: String?, val error: CharSequence?, val options: Map<String, String> = emptyMap())
}
