/*
 * Fetches an eSign document's bytes by id and writes them to a named file, returning that file
 * inside a Result.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.internal.features.data.repository.applicant.SNSApplicantDataRepository
import java.io.File

/** Downloads an eSign document into the file of the given name in the download folder. */
internal class ESignDocumentDownloadRepository {
    suspend fun download(downloadFile: File, repository: SNSApplicantDataRepository, documentId: Int, filename: String) = runCatching {
        // writeBytes replaces any file already at that name. A failed fetch or write becomes
        // Result.failure.
        File(downloadFile, filename).apply { writeBytes(repository.getDocument(documentId)) }
    }
}
