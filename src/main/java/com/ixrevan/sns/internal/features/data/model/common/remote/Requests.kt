/*
 * Defines serializable request bodies. Fields without defaults must be passed, though the nullable
 * ones in NfcRequest and CustomField may be null. RemoteApplicantRepository leaves lang null in
 * ApplicantUpdateRequest for info updates and sets only id and lang for language updates.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

@Serializable
class CustomField(val name: String, val value: String?)

@Serializable
class AgreementRequest(val items: List<String>, val acceptedAt: String? = null)

@Serializable
class ApplicantUpdateRequest(
    val id: String,
    val email: String? = null,
    val phone: String? = null,
    val lang: String? = null,
    val customFields: List<CustomField>? = null,
)

@Serializable
class NfcRequest(
    val imageId: String,
    val country: String?,
    val idDocType: String,
    val data: List<String>?,
    val kinegramSessionId: String?,
    val processingErrors: List<String>?,
)

@Serializable
class IdentifierConfirmationRequest(val type: String, val value: String)

@Serializable
class EkycSubmitRequest(val country: String, val fields: Map<String, String> = emptyMap())

@Serializable
class EkycConfirmRequest(val code: String)
