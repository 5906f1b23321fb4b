/*
 * Applicant data access in which most calls name their target by applicantId or actionId, while a
 * few, such as getApplicantStatus and getDocumentSets, take neither. Several operations come in
 * applicant and action pairs with identical payloads: file upload, image delete, code request,
 * code verification and agreement acceptance. Besides the suspend calls, it builds an OkHttp
 * Interceptor from an access-token provider.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.core.domain.AccessTokenProvider
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.ApplicantActionRequest
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.BaseResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentSet
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentUploadResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierConfirmationRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierConfirmationResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.PoaStepSettingsResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.utils.FileUploader
import okhttp3.Interceptor
import java.io.File
import java.io.IOException
import java.io.InputStream

internal interface ApplicantRepository {

    suspend fun getApplicantStatus(): BaseResponse

    /**
     * Country, scan data, the Kinegram session id and processing errors are all nullable here, so
     * one signature can carry any of them; DocumentRepository instead has separate
     * submitDocumentScan, submitKinegramSession and submitMrtdError calls with narrower types.
     */
    suspend fun submitDocumentScan(
        imageId: String,
        country: String?,
        idDocType: String,
        data: List<String>?,
        kinegramSessionId: String?,
        processingErrors: List<String>?
    ): BaseResponse

    /**
     * Unlike uploadFile, the stream variant takes no FileUploader.Callback and has no default
     * values, so every argument, even a null side, is passed explicitly.
     */
    suspend fun uploadStream(
        applicantId: String,
        country: String,
        file: InputStream,
        identityType: String,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?,
    ): DocumentUploadResponse

    /**
     * applicantId comes first here; ApplicantFileRepository.uploadFile has the same tail but no
     * id, and defaults for side, headers and idDocSetType.
     */
    suspend fun uploadFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?,
        callback: FileUploader.Callback?
    ): DocumentUploadResponse

    suspend fun uploadActionFile(
        actionId: String,
        country: String,
        file: File,
        identityType: String,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?,
        callback: FileUploader.Callback?
    ): DocumentUploadResponse

    suspend fun getPoaStepSettings(poaStepSettingId: String): PoaStepSettingsResponse

    suspend fun deleteApplicantImage(applicantId: String, imageId: Int)

    suspend fun deleteActionImage(actionId: String, imageId: Int)

    /**
     * Returns a whole Applicant, while updateApplicantFields below returns only Applicant.Fields.
     */
    suspend fun updateApplicantInfo(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<CustomField>?,
        unsetFields: List<String>?
    ): Applicant

    /**
     * fields is an untyped map whose values may be null, while unsetFields is a separate non-null
     * list of strings, so callers pass an empty list rather than null.
     */
    suspend fun updateApplicantFields(
        applicantId: String,
        fields: Map<String, Any?>,
        unsetFields: List<String>
    ): Applicant.Fields

    /**
     * Returns the fields as an untyped map, in contrast to the typed Applicant.Fields that
     * updateApplicantFields returns.
     */
    suspend fun getApplicantFields(applicantId: String): Map<String, Any?>

    suspend fun createIdDocSet(
        applicantId: String,
        idDocSetType: String,
        data: EkycSubmitRequest
    ): EkycResponse

    suspend fun getApplicant(applicantId: String): BaseResponse

    suspend fun confirmIdentity(
        applicantId: String,
        confirmationId: String,
        data: EkycConfirmRequest
    ): EkycResponse

    suspend fun updateApplicantLanguage(applicantId: String, language: String?)

    suspend fun getApplicantRequiredDocs(applicantId: String): EkycSkipResponse

    suspend fun getApplicantSettings(applicantId: String): VideoIdentApplyResponse

    suspend fun getDocumentSets(): List<DocumentSet>

    suspend fun checkApplicantExists(applicantId: String): Boolean

    @Throws(IOException::class)
    suspend fun downloadImage(applicantId: String, imageId: Int): ByteArray

    /**
     * Neither this call nor submitApplicantData names an applicant or action, and both answer with
     * a QuestionnaireResponse.
     */
    suspend fun submitQuestionnaire(questionnaire: QuestionnaireRequest): QuestionnaireResponse

    suspend fun submitApplicantData(data: ApplicantActionRequest): QuestionnaireResponse

    suspend fun getActionSettings(actionId: String): ApplicantResponse

    suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse

    suspend fun uploadData(applicantId: String, data: ByteArray): Map<String, Any?>

    suspend fun verifyCode(
        applicantId: String,
        verificationId: String,
        codeValue: String
    ): IdentifierConfirmationResponse

    suspend fun verifyActionCode(
        actionId: String,
        verificationId: String,
        codeValue: String
    ): IdentifierConfirmationResponse

    suspend fun requestApplicantCode(
        applicantId: String,
        requestCode: IdentifierConfirmationRequest
    ): IdentifierConfirmationResponse

    suspend fun requestActionCode(
        actionId: String,
        requestCode: IdentifierConfirmationRequest
    ): IdentifierConfirmationResponse

    /**
     * acceptAgreement takes an actionId, while acceptApplicantAgreement is the applicantId
     * variant.
     */
    suspend fun acceptAgreement(actionId: String, agreement: AgreementRequest): Applicant

    suspend fun acceptApplicantAgreement(applicantId: String, agreement: AgreementRequest): Applicant

    /**
     * This is the only member that does not suspend; it builds an OkHttp Interceptor from a
     * provider typed to supply String tokens.
     */
    fun createAuthInterceptor(accessTokenProvider: AccessTokenProvider<String>): Interceptor

}
