// Stands in for the Kinegram eMRTD reader and its server: it opens BAC on the chip (jmrtd) with the password, the MRZ's key information, and walks the read's statuses.
package kinegram

import android.nfc.tech.IsoDep
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader.Error
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader.Result
import net.sf.scuba.smartcards.IsoDepCardService
import org.jmrtd.BACKey
import org.jmrtd.CardServiceProtocolException
import org.jmrtd.PassportService

/**
 * Here url and locale go unused and no server is reached; Kinegram relays the chip's exchanges
 * through that server.
 */
class KinegramReader(private val connectionId: String, url: String, locale: String?, private val logger: (String, Throwable?) -> Unit) :
    SNSKinegramNfcDocumentReader {
    private var tag: IsoDep? = null

    override fun start(tag: IsoDep, challengeType: String?, challenge: String?, password: String, country: String?, listener: (Any) -> Unit) {
        this.tag = tag
        val service = PassportService(IsoDepCardService(tag), PassportService.NORMAL_MAX_TRANCEIVE_LENGTH, PassportService.DEFAULT_MAX_BLOCKSIZE, false, true)
        val result = try {
            listener(SNSKinegramNfcDocumentReader.StatusConnectingToServer)
            service.open()
            listener(SNSKinegramNfcDocumentReader.StatusReadAtrInfo)
            service.sendSelectApplet(false)
            listener(SNSKinegramNfcDocumentReader.StatusAccessControl)
            service.doBAC(BACKey(password.take(9), password.substring(10, 16), password.substring(17, 23)))
            // Reported without reading or checking anything, unlike Kinegram, where each status
            // marks a real step.
            listOf(
                SNSKinegramNfcDocumentReader.StatusReadSod, SNSKinegramNfcDocumentReader.StatusReadDg14,
                SNSKinegramNfcDocumentReader.StatusChipAuthentication, SNSKinegramNfcDocumentReader.StatusReadDg1,
                SNSKinegramNfcDocumentReader.StatusReadDg2, SNSKinegramNfcDocumentReader.StatusPassiveAuthentication,
                SNSKinegramNfcDocumentReader.StatusActiveAuthentication, SNSKinegramNfcDocumentReader.StatusDone,
            ).forEach(listener)
            Result(connectionId, null)
        } catch (e: Exception) {
            logger("Read failed", e)
            Result(connectionId, if (service.isConnectionLost(e)) Error.TagLost else if (e is CardServiceProtocolException) Error.AccessDenied else Error.Failed)
        }
        listener(result)
    }

    override fun stop() {
        tag?.close()
    }
}
