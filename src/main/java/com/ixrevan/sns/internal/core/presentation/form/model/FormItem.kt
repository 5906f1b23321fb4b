package com.ixrevan.sns.internal.core.presentation.form.model

/**
 * One field of a form section: a check item with its label.
 */
internal data class FormItem(val item: Item) {
    data class Item(val id: String?, val title: String?)
}
