/*
 * Wraps eSign calls for CURRENT_APPLICANT. getSubmissionData and esignRequest return a Result, and
 * runCatching puts every throwable in it, cancellation included. getDocument is not wrapped, so
 * its failures reach the caller.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.domain.CURRENT_APPLICANT
import com.ixrevan.sns.internal.features.presentation.esign.RequestESignInput
import com.ixrevan.sns.internal.features.presentation.esign.SubmissionRequestType

/** The eSign submission of the applicant the access token belongs to: its data, its code requests and checks, its documents. */
internal class SNSApplicantDataRepository(private val api: ApplicantApi2) {

    suspend fun getSubmissionData() = runCatching { api.initESign(CURRENT_APPLICANT) }

    suspend fun esignRequest(input: RequestESignInput) = runCatching {
        // A missing submissionId or otp is sent as an empty string and does not stop the call.
        when (input.type) {
            SubmissionRequestType.REQUEST -> api.requestESign(CURRENT_APPLICANT, ESignRequest(input.submissionId.orEmpty()))
            SubmissionRequestType.CHECK -> api.confirmESign(CURRENT_APPLICANT, ESignConfirmRequest(input.otp.orEmpty()))
        }
    }

    /**
     * Sends the id as a string (12 as "12") and reads the reply body fully into memory.
     */
    suspend fun getDocument(documentId: Int): ByteArray =
        api.getESignDocument(CURRENT_APPLICANT, ESignDocumentRequest(documentId.toString())).bytes()
}
