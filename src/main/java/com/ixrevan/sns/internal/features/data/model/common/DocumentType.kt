/*
 * Wraps a document set type string, and lists the two side strings that an upload sends as
 * idDocSubType.
 */
package com.ixrevan.sns.internal.features.data.model.common

import kotlinx.serialization.Serializable

@Serializable
data class DocumentType(val value: String)

enum class IdentitySide(val value: String) {
    Front("FRONT_SIDE"),
    Back("BACK_SIDE")
}
