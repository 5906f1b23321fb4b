/*
 * Reads an MRTD chip over NFC through the Kinegram reader, reports progress along the way and, on
 * a successful read, submits the reader session to the backend. read() collects readFlow(), which
 * turns the reader's callbacks into a flow; status emissions become progress percentages, and
 * collection stops at the first Result. resultToState() turns that Result into a ReadResult, and
 * only a success goes on to submitKinegramSession(), whose response status decides the final
 * outcome.
 */
package com.ixrevan.sns.internal.features.domain.preview.photo.mrtd

import android.nfc.tech.IsoDep
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.features.data.model.common.MRTDDocument
import com.ixrevan.sns.internal.features.data.repository.applicant.DocumentRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.nfc.NfcLogger
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReaderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

internal class MRTDKinegramReadAndSendUseCase(
    applicantRepository: DocumentRepository,
    commonRepository: CommonRepository,
    private val document: MRTDDocument
): MRTDReadUseCase(applicantRepository, commonRepository) {

    /**
     * The reader is built on first access from the document's connection id, URL and locale, and
     * its log messages are forwarded to NfcLogger.
     */
    private val readerLazy = lazy {
        SNSKinegramNfcDocumentReaderFactory.create(
            document.readerConnectionId,
            document.readerUrl,
            document.readerLocale,
            { message, error ->
                NfcLogger.log("ReadMRTDUseCase", message, error)
            }
        )
    }

    private val reader: SNSKinegramNfcDocumentReader by readerLazy

    /**
     * Each callback value, whether a status or a result, is pushed into the flow. When the
     * collector stops, for example when firstOrNull finds a Result, awaitClose runs and stops the
     * reader.
     */
    private fun readFlow(tag: IsoDep) = callbackFlow {
        reader.start(
            tag,
            document.challengeType,
            document.challenge,
            document.password,
            document.country
        ) { trySend(it) }
        awaitClose {
            reader.stop()
        }
    }

    /**
     * Several data-group reads share 72, so progress can repeat. StatusUnknown yields null, and
     * then no progress is reported for it.
     */
    private fun statusToProgress(status: SNSKinegramNfcDocumentReader.Status): Int? {
        return when(status) {
            is SNSKinegramNfcDocumentReader.StatusAccessControl -> 24
            is SNSKinegramNfcDocumentReader.StatusActiveAuthentication -> 92
            is SNSKinegramNfcDocumentReader.StatusChipAuthentication -> 48
            is SNSKinegramNfcDocumentReader.StatusConnectingToServer -> 8
            is SNSKinegramNfcDocumentReader.StatusDone -> 100
            is SNSKinegramNfcDocumentReader.StatusPassiveAuthentication -> 84
            is SNSKinegramNfcDocumentReader.StatusReadAtrInfo -> 16
            is SNSKinegramNfcDocumentReader.StatusReadDg1 -> 56
            is SNSKinegramNfcDocumentReader.StatusReadDg11 -> 72
            is SNSKinegramNfcDocumentReader.StatusReadDg12 -> 72
            is SNSKinegramNfcDocumentReader.StatusReadDg14 -> 40
            is SNSKinegramNfcDocumentReader.StatusReadDg15 -> 72
            is SNSKinegramNfcDocumentReader.StatusReadDg2 -> 64
            is SNSKinegramNfcDocumentReader.StatusReadDg7 -> 72
            is SNSKinegramNfcDocumentReader.StatusReadSod -> 32
            is SNSKinegramNfcDocumentReader.StatusUnknown -> null
        }
    }

    /**
     * If the flow ends without any Result, a null result maps to ReadFailed with no cause. Errors
     * other than AccessDenied and TagLost also become ReadFailed.
     */
    private fun resultToState(result: SNSKinegramNfcDocumentReader.Result?): ReadResult {
        return when (result?.error) {
            SNSKinegramNfcDocumentReader.Error.AccessDenied -> AuthFailed
            SNSKinegramNfcDocumentReader.Error.TagLost -> TagLost
            null -> if (result != null) ReadSuccess else ReadFailed()
            else -> ReadFailed()
        }
    }

    override suspend fun read(tag: IsoDep, progressCallback: (Int) -> Unit): ReadResult = withContext(Dispatchers.IO) {
        // Emissions that are not a Status skip the progress step. firstOrNull returns null if the
        // flow completes before a Result arrives.
        val lastStatus = readFlow(tag).onEach { (it as? SNSKinegramNfcDocumentReader.Status)?.let(::statusToProgress)?.let(progressCallback) }
            .firstOrNull { it is SNSKinegramNfcDocumentReader.Result }
        val auth = resultToState(lastStatus as SNSKinegramNfcDocumentReader.Result?)
        // Failures return before any backend call. ReadSuccess comes only from a non-null result,
        // so lastStatus is non-null past this point.
        if (auth != ReadSuccess) return@withContext auth
        // Extra step if kinegram reader provider is used. Send session info to backend.
        val apiResponse = applicantRepository.submitKinegramSession(
            document.imageId,
            document.country,
            document.idDocType,
            lastStatus!!.sessionId
        )
        // Only status 1 counts as success. Any other value becomes ReadFailed carrying
        // SNSException.Unknown.
        val result = if (apiResponse.status == 1) {
            ReadSuccess
        } else {
            ReadFailed(SNSException.Unknown())
        }
        return@withContext result
    }

}
