/*
 * Applicant-level operations that take no applicant id, covering questionnaires, e-sign
 * submissions, image access, language, agreements, code confirmation and file upload.
 * getApplicantId is the only member that yields an applicant id. This is an interface only, so how
 * each call is tied to an applicant depends on the implementation supplied.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentUploadResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierConfirmationRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierConfirmationResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.utils.FileUploader
import java.io.File

internal interface ApplicantFileRepository {
    suspend fun getApplicantId(): String

    suspend fun submitQuestionnaireFile(questionnaireRequest: QuestionnaireRequest): QuestionnaireResponse

    suspend fun submitESignRequest(
        request: ESignRequest
    ): ESignSubmissionResponse

    suspend fun getESignSubmission(): ESignSubmissionResponse

    suspend fun submitESignDocument(
        request: ESignDocumentRequest
    ): ESignSubmissionResponse

    suspend fun isUploadAvailable(): Boolean

    /**
     * The result is a star-projected Function1, so a caller cannot invoke it without first casting
     * it to a concrete function type.
     */
    suspend fun getUploadConfig(): Function1<*, *>

    suspend fun getImageBytes(imageId: Int): ByteArray

    suspend fun deleteFileImage(imageId: Int)

    suspend fun updateFileLanguage(lang: String?)

    suspend fun acceptFileAgreement(request: AgreementRequest): Applicant

    @Throws(SNSException.Unknown::class)
    suspend fun requestFileCode(requestCode: IdentifierConfirmationRequest): IdentifierConfirmationResponse

    @Throws(SNSException.Unknown::class)
    suspend fun verifyFileCode(verificationId: String, codeValue: String): IdentifierConfirmationResponse

    /**
     * callback has no default and comes after the defaulted parameters, so a call that omits side,
     * headers or idDocSetType must name callback, passing null when no callback is wanted.
     */
    suspend fun uploadFile(
        country: String,
        file: File,
        identityType: String,
        side: IdentitySide? = null,
        headers: Map<String, String> = mapOf(),
        idDocSetType: DocumentType? = null,
        callback: FileUploader.Callback?
    ): DocumentUploadResponse

}
