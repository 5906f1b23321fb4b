/*
 * Document-centred repository in which most calls name the applicant they work on. It covers image
 * upload and deletion, eKYC id-doc sets and confirmations, MRTD outcomes, applicant info and field
 * updates, and lookups of settings, document sets, required docs, questionnaires and Poa settings.
 * Its members parallel ApplicantRepository under document names, but some parameters get defaults
 * or narrower types.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.common.PoaSettings
import com.ixrevan.sns.internal.features.data.model.common.remote.BaseResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentSet
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentUploadResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import java.io.File
import java.io.InputStream

internal interface DocumentRepository {

    suspend fun deleteDocumentImage(
        applicantId: String,
        imageId: Int
    )

    suspend fun confirmDocumentIdentity(
        applicantId: String,
        confirmationId: String,
        data: EkycConfirmRequest
    ): EkycResponse

    suspend fun createDocumentIdDocSet(
        applicantId: String,
        idDocSetType: String,
        data: EkycSubmitRequest
    ): EkycResponse

    /**
     * side and idDocSetType default to null and headers to an empty map, and there is no upload
     * callback, so a minimal call needs only applicantId, country, file and identityType.
     */
    suspend fun uploadDocumentFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String,
        side: IdentitySide? = null,
        headers: Map<String, String> = mapOf(),
        idDocSetType: DocumentType? = null
    ): DocumentUploadResponse

    /**
     * The stream upload requires a non-null side and idDocSetType, which is stricter than the file
     * upload above; only headers has a default, and because idDocSetType follows it, omitting
     * headers means naming idDocSetType.
     */
    suspend fun uploadDocumentStream(
        applicantId: String,
        country: String,
        file: InputStream,
        identityType: String,
        side: IdentitySide,
        headers: Map<String, String> = mapOf(),
        idDocSetType: DocumentType
    ): DocumentUploadResponse

    /**
     * Takes a typed MRTDError. country is nullable here and for the Kinegram session, while plain
     * scans require one.
     */
    suspend fun submitMrtdError(
        imageId: String,
        country: String?,
        idDocType: String,
        error: MRTDError
    ): BaseResponse

    /**
     * Carries a non-null Kinegram session id with no scan data or error, a narrower form of the
     * nullable fields in ApplicantRepository.submitDocumentScan.
     */
    suspend fun submitKinegramSession(
        imageId: String,
        country: String?,
        idDocType: String,
        kinegramSessionId: String
    ): BaseResponse

    /**
     * data must be a non-null list here, unlike the nullable data of
     * ApplicantRepository.submitDocumentScan.
     */
    suspend fun submitDocumentScan(
        imageId: String,
        country: String,
        idDocType: String,
        data: List<String>
    ): BaseResponse

    suspend fun updateDocumentInfo(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<CustomField>?,
        unsetFields: List<String>?
    ): Applicant

    /**
     * As in ApplicantRepository.updateApplicantFields, unsetFields is non-null while field values
     * may be null.
     */
    suspend fun updateDocumentFields(
        applicantId: String,
        fields: Map<String, Any?>,
        unsetFields: List<String>
    ): Applicant.Fields

    suspend fun getDocumentFields(applicantId: String): Map<String, Any?>

    suspend fun uploadDocumentData(
        applicantId: String,
        data: ByteArray
    ): Map<String, Any?>

    suspend fun getDocumentApplicant(applicantId: String): BaseResponse

    suspend fun getDocumentSettings(applicantId: String): VideoIdentApplyResponse

    suspend fun getDocumentSetList(): List<DocumentSet>

    suspend fun getDocumentRequiredDocs(applicantId: String): EkycSkipResponse

    suspend fun getDocumentQuestionnaire(questionnaireId: String): QuestionnaireResponse

    /**
     * This call takes no parameters yet returns a BaseResponse, so the caller does not choose the
     * applicant it reports on.
     */
    suspend fun getApplicantSnapshot(): BaseResponse

    /**
     * Returns the PoaSettings model rather than the PoaStepSettingsResponse that
     * ApplicantRepository.getPoaStepSettings gives for the same kind of id.
     */
    suspend fun getDocumentPoaSettings(poaStepSettingId: String): PoaSettings

}
