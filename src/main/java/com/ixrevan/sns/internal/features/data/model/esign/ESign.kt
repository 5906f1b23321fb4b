/*
 * Defines serializable eSign request and reply bodies; every field of the submission reply
 * defaults to null.
 */
package com.ixrevan.sns.internal.features.data.model.esign

import kotlinx.serialization.Serializable

@Serializable
class ESignRequest(val documentId: String)

@Serializable
class ESignDocumentRequest(val documentId: String)

@Serializable
class ESignConfirmRequest(val code: String)

@Serializable
class ESignSubmissionResponse(val id: String? = null, val status: String? = null, val documents: List<ESignDocument>? = null) {
    /**
     * Gives an empty string when the reply has no id, so callers never see null here.
     */
    val submissionId: String
        get() = id.orEmpty()
}

/** A document of an eSign submission: its id and name. */
@Serializable
class ESignDocument(val id: Int, val name: String)
