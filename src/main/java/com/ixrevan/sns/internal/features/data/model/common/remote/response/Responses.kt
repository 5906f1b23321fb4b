/*
 * Defines serializable reply bodies for the applicant repository. Most fields default, so they
 * decode from partial replies; applicant, info and the id of IdentifierConfirmationResponse and
 * PoaStepSettingsResponse have no default and must be present.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.PoaStepSettings
import com.ixrevan.sns.internal.features.data.model.common.remote.BaseResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentSet
import kotlinx.serialization.Serializable

@Serializable
class ApplicantResponse(val applicant: Applicant) : BaseResponse()

@Serializable
class FixedInfoResponse(val info: Applicant.Fields)

/**
 * verified reads as false when the reply omits it.
 */
@Serializable
class IdentifierConfirmationResponse(
    val id: String,
    val type: String? = null,
    val value: String? = null,
    val verified: Boolean = false,
)

@Serializable
class PoaStepSettingsResponse(val id: String, val documentTypes: List<String> = emptyList(), val checkData: Boolean? = null)

/**
 * Copies the reply into PoaStepSettings, carrying id over as poaStepSettingId.
 */
fun PoaStepSettingsResponse.toPoaStepSettings() = PoaStepSettings(id, documentTypes, checkData)

@Serializable
class QuestionnaireResponse(val id: String? = null) : BaseResponse()

@Serializable
class EkycResponse(val confirmationId: String? = null) : BaseResponse()

@Serializable
class EkycSkipResponse(val docSets: List<DocumentSet> = emptyList()) : BaseResponse()

@Serializable
class VideoIdentApplyResponse(val roomId: String? = null) : BaseResponse()
