/*
 * Reads an eMRTD chip over NFC, uploads its files as the document's scan, and maps each way this
 * can fail to a ReadResult. The whole read runs on Dispatchers.IO. The chip session is opened,
 * authenticated and read in order, and is always closed before the upload starts.
 */
package com.ixrevan.sns.internal.features.domain.preview.photo.mrtd

import android.nfc.tech.IsoDep
import android.util.Base64
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.features.data.model.common.StandardMRTDDocument
import com.ixrevan.sns.internal.features.data.repository.applicant.DocumentRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sf.scuba.smartcards.IsoDepCardService
import org.jmrtd.BACKey
import org.jmrtd.CardServiceProtocolException
import org.jmrtd.PassportService

/**
 * Reads the chip as an eMRTD with jmrtd: selects the applet, opens Basic Access Control with the key made from
 * the document's password, reads DG1, DG2 and the SOD under secure messaging, and submits them (Base64) as the
 * document's scan.
 */
internal class MRTDReadAndSendUseCase(
    applicantRepository: DocumentRepository,
    commonRepository: CommonRepository,
    private val document: StandardMRTDDocument
) : MRTDReadUseCase(applicantRepository, commonRepository) {

    /**
     * The password holds the MRZ's key information as ICAO 9303 builds the key seed: the document number, the date
     * of birth and the date of expiry, each followed by its check digit.
     */
    private fun bacKey() = document.password.let { BACKey(it.take(9), it.substring(10, 16), it.substring(17, 23)) }

    override suspend fun read(tag: IsoDep, progressCallback: (Int) -> Unit): ReadResult = withContext(Dispatchers.IO) {
        val service = PassportService(
            IsoDepCardService(tag), PassportService.NORMAL_MAX_TRANCEIVE_LENGTH, PassportService.DEFAULT_MAX_BLOCKSIZE, false, true
        )
        val files = try {
            service.open()
            service.sendSelectApplet(false)
            // bacKey slices the password at fixed offsets, so a password shorter than 23
            // characters throws here; the catch below maps that like any other read error.
            service.doBAC(bacKey())
            // Progress is reported after each file as (i + 1) * 100 / 3, giving 33, 66 and then
            // 100.
            listOf(PassportService.EF_DG1, PassportService.EF_DG2, PassportService.EF_SOD).mapIndexed { i, file ->
                service.getInputStream(file, PassportService.DEFAULT_MAX_BLOCKSIZE).readBytes().also { progressCallback((i + 1) * 100 / 3) }
            }
        } catch (e: Exception) {
            // a file's stream hands on the chip's errors as IOExceptions
            return@withContext when {
                // A lost connection is checked first, so it yields TagLost even when the exception
                // is also a protocol exception.
                service.isConnectionLost(e) -> TagLost
                // BAC's steps fail with a protocol exception: the chip refused the key
                e is CardServiceProtocolException -> AuthFailed
                else -> ReadFailed(e)
            }
        } finally {
            // Runs on success and on every early return, so the card service is released before
            // the upload.
            service.close()
        }
        // Files go in the order DG1, DG2, SOD, each in Base64 without line breaks. The submission
        // is outside the try, so its exceptions propagate instead of becoming ReadFailed.
        val response = applicantRepository.submitDocumentScan(
            document.imageId, document.country, document.idDocType, files.map { Base64.encodeToString(it, Base64.NO_WRAP) }
        )
        // Only status 1 counts as success; any other status gives ReadFailed with an unknown
        // SNSException.
        if (response.status == 1) ReadSuccess else ReadFailed(SNSException.Unknown())
    }
}
