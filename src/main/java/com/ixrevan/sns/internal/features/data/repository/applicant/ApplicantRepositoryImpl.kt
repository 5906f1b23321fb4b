/*
 * Maps the DocumentRepository contract onto the ApplicantRepository held in remote, mostly
 * forwarding each call with its arguments in order and returning the remote result unchanged. Some
 * methods adjust the call: getDocumentPoaSettings maps the reply through toPoaStepSettings,
 * uploadDocumentFile adds a trailing null, and three scan methods fill different slots of one
 * remote.submitDocumentScan call. No method catches, retries or caches, so any exception from
 * remote reaches the caller, and the only state kept is the remote reference.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.common.DocumentInfoResponse
import com.ixrevan.sns.internal.features.data.model.common.PoaStepSettings
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentSet
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentUploadResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.StatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.toPoaStepSettings

import java.io.File
import java.io.InputStream

/**
 * remote is a public val, so callers can reach the ApplicantRepository directly and bypass this
 * adapter.
 */
internal class ApplicantRepositoryImpl(val remote: ApplicantRepository) : DocumentRepository {

    override suspend fun uploadDocumentStream(
        applicantId: String,
        country: String,
        stream: InputStream,
        identityType: String,
        side: IdentitySide,
        headers: Map<String, String>,
        idDocSetType: DocumentType,
    ): DocumentUploadResponse {
        // side and idDocSetType are non-null here, unlike in uploadDocumentFile, and are passed in
        // the same order.
        return remote.uploadStream(applicantId, country, stream, identityType, side, headers, idDocSetType)
    }

    override suspend fun uploadDocumentFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?,
    ): DocumentUploadResponse {
        // side and idDocSetType may be null and are forwarded as such; the trailing null fills an
        // eighth parameter of uploadFile that this interface does not expose.
        return remote.uploadFile(applicantId, country, file, identityType, side, headers, idDocSetType, null)
    }


    override suspend fun getDocumentSetList(): List<DocumentSet> {
        return remote.getDocumentSets()
    }

    override suspend fun getDocumentPoaSettings(poaStepSettingId: String): PoaStepSettings {
        // The response is converted with toPoaStepSettings before returning, so callers get the
        // PoaStepSettings model, not the response type.
        return remote.getPoaStepSettings(poaStepSettingId).toPoaStepSettings()
    }

    /**
     * This getter and the next ones forward one-to-one; the result type is whatever the remote
     * call returns, and only the method names differ between the two interfaces.
     */
    override suspend fun getDocumentSettings(applicantId: String): VideoIdentApplyResponse {
        return remote.getApplicantSettings(applicantId)
    }

    override suspend fun getDocumentRequiredDocs(applicantId: String): EkycSkipResponse {
        return remote.getApplicantRequiredDocs(applicantId)
    }

    override suspend fun getDocumentFields(applicantId: String): Map<String, Any?> {
        return remote.getApplicantFields(applicantId)
    }

    override suspend fun getDocumentApplicant(applicantId: String): StatusResponse {
        return remote.getApplicant(applicantId)
    }

    override suspend fun getDocumentQuestionnaire(questionnaireId: String): QuestionnaireResponse {
        return remote.getQuestionnaire(questionnaireId)
    }

    /**
     * Returns Unit; a failed delete surfaces only as an exception thrown by remote.
     */
    override suspend fun deleteDocumentImage(applicantId: String, imageId: Int) {
        remote.deleteApplicantImage(applicantId, imageId)
    }

    override suspend fun updateDocumentFields(
        applicantId: String,
        fields: Map<String, Any?>,
        unsetFields: List<String>,
    ): Applicant.Fields {
        // unsetFields is forwarded as a list; any joining into a single value happens inside
        // remote.
        return remote.updateApplicantFields(applicantId, fields, unsetFields)
    }

    override suspend fun updateDocumentInfo(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<CustomField>?,
        unsetFields: List<String>?,
    ): DocumentInfoResponse {
        // email, phone, customFields and unsetFields may each be null and are forwarded unchanged.
        return remote.updateApplicantInfo(applicantId, email, phone, customFields, unsetFields)
    }

    override suspend fun submitDocumentScan(
        imageId: String,
        country: String,
        idDocType: String,
        data: List<String>,
    ): StatusResponse {
        // This method, submitMrtdError and submitKinegramSession all call
        // remote.submitDocumentScan with six arguments and fill exactly one of the last three:
        // scan data here, an error list in submitMrtdError, or the session id in
        // submitKinegramSession, leaving the other two null. Only this variant takes a non-null
        // country.
        return remote.submitDocumentScan(
            imageId,
            country,
            idDocType,
            data,
            null,
            null,
        )
    }

    override suspend fun submitMrtdError(
        imageId: String,
        country: String?,
        idDocType: String,
        error: MRTDError,
    ): StatusResponse {
        // The single MRTDError is wrapped as listOf(error.value), so an error whose value is v is
        // sent as the one-element list [v].
        return remote.submitDocumentScan(
            imageId,
            country,
            idDocType,
            null,
            null,
            listOf(error.value),
        )
    }

    override suspend fun submitKinegramSession(
        imageId: String,
        country: String?,
        idDocType: String,
        kinegramSessionId: String,
    ): StatusResponse {
        // The session id fills the fifth slot; data and the error list stay null.
        return remote.submitDocumentScan(
            imageId,
            country,
            idDocType,
            null,
            kinegramSessionId,
            null,
        )
    }

    /**
     * The bytes go to remote.uploadData unchanged, and the untyped map reply is returned as is.
     */
    override suspend fun uploadDocumentData(applicantId: String, data: ByteArray): Map<String, Any?> {
        return remote.uploadData(applicantId, data)
    }

    override suspend fun getApplicantSnapshot(): StatusResponse {
        // No applicant id is passed, so remote.getApplicantStatus alone decides which applicant it
        // reads.
        return remote.getApplicantStatus()
    }

    override suspend fun confirmDocumentIdentity(
        applicantId: String,
        confirmationId: String,
        data: EkycConfirmRequest,
    ): EkycResponse {
        return remote.confirmIdentity(applicantId, confirmationId, data)
    }

    override suspend fun createDocumentIdDocSet(
        applicantId: String,
        idDocSetType: String,
        data: EkycSubmitRequest,
    ): EkycResponse {
        // idDocSetType is a plain String here, while the upload methods take a DocumentType.
        return remote.createIdDocSet(applicantId, idDocSetType, data)
    }
}
