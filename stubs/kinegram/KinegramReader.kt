// Stands in for the Kinegram eMRTD reader and its server: it opens the access control on the chip with the given password and walks the read's statuses.
package kinegram

import android.nfc.tech.IsoDep
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader.Error
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader.Result
import java.io.IOException

class KinegramReader(private val connectionId: String, url: String, locale: String?, private val logger: (String, Throwable?) -> Unit) :
    SNSKinegramNfcDocumentReader {
    private var tag: IsoDep? = null

    override fun start(tag: IsoDep, challengeType: String?, challenge: String?, password: String, country: String?, listener: (Any) -> Unit) {
        this.tag = tag
        val result = try {
            listener(SNSKinegramNfcDocumentReader.StatusConnectingToServer)
            tag.connect()
            listener(SNSKinegramNfcDocumentReader.StatusReadAtrInfo)
            val selected = tag.transceive(byteArrayOf(0, 0xA4.toByte(), 4, 0x0C, 7, 0xA0.toByte(), 0, 0, 2, 0x47, 0x10, 1))
            listener(SNSKinegramNfcDocumentReader.StatusAccessControl)
            val access = tag.transceive(byteArrayOf(0, 0x20, 0, 0, password.length.toByte()) + password.toByteArray())
            when {
                !ok(selected) -> Result(connectionId, Error.Failed)
                !ok(access) -> Result(connectionId, Error.AccessDenied)
                else -> {
                    listOf(
                        SNSKinegramNfcDocumentReader.StatusReadSod, SNSKinegramNfcDocumentReader.StatusReadDg14,
                        SNSKinegramNfcDocumentReader.StatusChipAuthentication, SNSKinegramNfcDocumentReader.StatusReadDg1,
                        SNSKinegramNfcDocumentReader.StatusReadDg2, SNSKinegramNfcDocumentReader.StatusPassiveAuthentication,
                        SNSKinegramNfcDocumentReader.StatusActiveAuthentication, SNSKinegramNfcDocumentReader.StatusDone,
                    ).forEach(listener)
                    Result(connectionId, null)
                }
            }
        } catch (e: IOException) {
            logger("Tag lost", e)
            Result(connectionId, Error.TagLost)
        }
        listener(result)
    }

    private fun ok(answer: ByteArray) = answer.size >= 2 && answer[answer.size - 2] == 0x90.toByte() && answer.last() == 0.toByte()

    override fun stop() {
        tag?.close()
    }
}
