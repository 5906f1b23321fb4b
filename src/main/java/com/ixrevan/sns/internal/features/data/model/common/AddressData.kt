/*
 * Models address fields and turns each one into a form item. The field's name doubles as the item
 * id, which formSettings looks up to hide a field and which choiceId matches to give one field its
 * options.
 */
package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import java.io.Serializable

/** A field of an address and the value read off the document or typed in. */
internal data class AddressDataItem(val field: Field, val value: String?) : Serializable {
    data class Field(val name: Name?) : Serializable

    @JvmInline
    value class Name(val value: String)
}

/** An address field as the form shows it. */
internal data class LocationItem(
    val field: AddressDataItem.Field,
    val value: String?,
    val label: String?,
    val placeholder: String?,
    val error: CharSequence?,
)

/** The form's item for this field (a choice of values if named choiceId); none if unnamed or hidden by formSettings. */
internal fun LocationItem.toFormItem(choiceId: String, values: Map<String, String>, formSettings: Map<String, Boolean>): FormItem? {
    val id = field.name?.value ?: return null
    /**
     * Only an explicit false hides the field, and a name missing from formSettings counts as
     * shown. With formSettings {"city": false}, the city field gives null.
     */
    if (formSettings[id] == false) return null
    return FormItem(FormItem.Item(id, label), FormItem.Text(placeholder, error, if (id == choiceId) values else emptyMap()))
}
