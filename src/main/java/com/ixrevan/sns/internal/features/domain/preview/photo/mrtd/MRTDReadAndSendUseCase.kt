package com.ixrevan.sns.internal.features.domain.preview.photo.mrtd

import android.nfc.tech.IsoDep
import android.util.Base64
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.features.data.model.common.StandardMRTDDocument
import com.ixrevan.sns.internal.features.data.repository.applicant.DocumentRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Reads the chip itself with ISO 7816 commands: selects the eMRTD application, opens it with the
 * document's access key, reads DG1, DG2 and the SOD, and submits them (Base64) as the document's scan.
 */
internal class MRTDReadAndSendUseCase(
    applicantRepository: DocumentRepository,
    commonRepository: CommonRepository,
    private val document: StandardMRTDDocument
) : MRTDReadUseCase(applicantRepository, commonRepository) {

    private class ChipError(status: Int) : SNSException("The chip answered %04X".format(status))

    private fun IsoDep.command(vararg bytes: Int, data: ByteArray = ByteArray(0)): ByteArray {
        val answer = transceive(bytes.map { it.toByte() }.toByteArray() + data)
        val status = answer.takeLast(2).fold(0) { s, b -> s shl 8 or (b.toInt() and 0xFF) }
        if (status != 0x9000) throw ChipError(status)
        return answer.copyOf(answer.size - 2)
    }

    override suspend fun read(tag: IsoDep, progressCallback: (Int) -> Unit): ReadResult = withContext(Dispatchers.IO) {
        val files = try {
            tag.connect()
            tag.command(0x00, 0xA4, 0x04, 0x0C, 0x07, 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01)
            val key = document.password.toByteArray()
            try {
                tag.command(0x00, 0x20, 0x00, 0x00, key.size, data = key)
            } catch (e: ChipError) {
                return@withContext AuthFailed
            }
            listOf(0x01, 0x02, 0x1D).mapIndexed { i, file ->
                tag.command(0x00, 0xA4, 0x02, 0x0C, 0x02, 0x01, file)
                tag.command(0x00, 0xB0, 0x00, 0x00, 0x00).also { progressCallback((i + 1) * 100 / 3) }
            }
        } catch (e: IOException) {
            return@withContext TagLost
        } catch (e: ChipError) {
            return@withContext ReadFailed(e)
        } finally {
            runCatching { tag.close() }
        }
        val response = applicantRepository.submitDocumentScan(
            document.imageId, document.country, document.idDocType, files.map { Base64.encodeToString(it, Base64.NO_WRAP) }
        )
        if (response.status == 1) ReadSuccess else ReadFailed(SNSException.Unknown())
    }
}
