package com.ixrevan.sns.internal.features.presentation.utils

import com.ixrevan.sns.internal.features.data.model.common.AddressDataItem
import com.ixrevan.sns.internal.features.data.repository.dynamic.Strings

/** The error that a field's value shows, none if it is valid: every address field is required. */
internal fun validate(field: AddressDataItem.Field, value: String?, strings: Strings?): CharSequence? =
    if (value.isNullOrBlank()) strings?.getString("sns_data_error_fieldIsRequired").orEmpty() else null
