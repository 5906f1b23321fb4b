/*
 * Defines the serializable applicant record and the bodies of action and questionnaire requests.
 * Only id lacks a default, so decoding a reply without it fails, while every other field falls
 * back to null or an empty map.
 */
package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentSet
import kotlinx.serialization.Serializable

@Serializable
class Applicant(
    val id: String,
    val email: String? = null,
    val phone: String? = null,
    val lang: String? = null,
    val info: Fields? = null,
    val customFields: List<CustomField>? = null,
    val agreement: AgreementRequest? = null,
    val docSets: List<DocumentSet>? = null,
) {
    @Serializable
    class Fields(
        val firstName: String? = null,
        val lastName: String? = null,
        val dob: String? = null,
        val country: String? = null,
    )
}

/**
 * Names the same class, so a document info reply decodes exactly as an applicant does.
 */
typealias DocumentInfoResponse = Applicant

@Serializable
class ApplicantActionRequest(val actionId: String, val answers: Map<String, String> = emptyMap())

@Serializable
class QuestionnaireRequest(val questionnaireId: String, val answers: Map<String, String> = emptyMap())
