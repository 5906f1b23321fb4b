// Stands in for an eMRTD's chip (ICAO 9303 part 11: BAC with the key from its MRZ, then SELECT and READ BINARY under secure messaging) and its NFC tag.
package chip

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import net.sf.scuba.smartcards.CommandAPDU
import net.sf.scuba.tlv.TLVInputStream
import net.sf.scuba.tlv.TLVUtil
import org.jmrtd.BACKey
import org.jmrtd.PassportService
import org.jmrtd.Util
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.MRZInfo
import org.jmrtd.protocol.BACProtocol
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowIsoDep
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/** A chip with the given MRZ (DG1) and photo (DG2); its SOD holds the SHA-256 digests of both. */
class Chip(mrz: String, photo: ByteArray) {
    private val info = MRZInfo(mrz)
    private val dg1 = DG1File(info).encoded
    /**
     * Raw photo under tag 75; a real DG2 nests it in a biometric template with CBEFF headers.
     */
    private val dg2 = TLVUtil.wrapDO(0x75, photo)
    /**
     * An unsigned pair of SHA-256 digests under tag 77; a real SOD is a signed CMS structure.
     */
    val files = mapOf(PassportService.EF_DG1 to dg1, PassportService.EF_DG2 to dg2, PassportService.EF_SOD to TLVUtil.wrapDO(0x77, sha(dg1) + sha(dg2)))
    private val seed = BACProtocol.computeKeySeedForBAC(BACKey(info.documentNumber, info.dateOfBirth, info.dateOfExpiry))
    private val random = SecureRandom()
    private var challenge = ByteArray(8)
    private var session: Pair<SecretKey, SecretKey>? = null
    private var ssc = 0L
    private var selected: ByteArray? = null

    /** The chip's answer to a command APDU. */
    fun answer(apdu: ByteArray): ByteArray {
        val command = CommandAPDU(apdu)
        return when {
            command.cla == 0x0C && session != null -> secure(command)
            command.ins == 0xA4 && command.p1 == 4 -> sw(if (command.data.contentEquals(AID)) 0x9000 else 0x6A82)
            command.ins == 0x84 -> ByteArray(8).also(random::nextBytes).also { challenge = it } + sw(0x9000)
            command.ins == 0x82 -> authenticate(command.data)
            else -> sw(0x6982)
        }
    }

    /** EXTERNAL AUTHENTICATE: checks the terminal's cryptogram and MAC, answers with its own and opens the session. */
    private fun authenticate(data: ByteArray): ByteArray {
        val kEnc = Util.deriveKey(seed, Util.ENC_MODE)
        val kMac = Util.deriveKey(seed, Util.MAC_MODE)
        val cryptogram = data.copyOf(32)
        val plain = crypt(Cipher.DECRYPT_MODE, kEnc, cryptogram)
        if (!mac(kMac, cryptogram).contentEquals(data.copyOfRange(32, 40)) || !plain.copyOfRange(8, 16).contentEquals(challenge)) return sw(0x6300)
        val rndIfd = plain.copyOf(8)
        val kIcc = ByteArray(16).also(random::nextBytes)
        val answer = crypt(Cipher.ENCRYPT_MODE, kEnc, challenge + rndIfd + kIcc)
        val sessionSeed = ByteArray(16) { (plain[16 + it].toInt() xor kIcc[it].toInt()).toByte() }
        session = Util.deriveKey(sessionSeed, Util.ENC_MODE) to Util.deriveKey(sessionSeed, Util.MAC_MODE)
        ssc = BACProtocol.computeSendSequenceCounter(challenge, rndIfd)
        return answer + mac(kMac, answer) + sw(0x9000)
    }

    /** A command under secure messaging: checks its MAC, decrypts DO'87, runs it and wraps the answer in DO'87, DO'99 and DO'8E. */
    private fun secure(command: CommandAPDU): ByteArray {
        val (kEnc, kMac) = session!!
        val data = command.data
        ssc++
        if (!mac(kMac, counter() + Util.pad(command.bytes.copyOf(4), 8) + data.copyOf(data.size - 10)).contentEquals(data.copyOfRange(data.size - 8, data.size))) return sw(0x6988)
        var plain = ByteArray(0)
        var length = 256
        TLVInputStream(data.inputStream(0, data.size - 10)).use { objects ->
            while (objects.available() > 0) {
                val tag = objects.readTag()
                objects.readLength()
                val value = objects.readValue()
                if (tag == 0x87) plain = Util.unpad(crypt(Cipher.DECRYPT_MODE, kEnc, value.copyOfRange(1, value.size)))
                if (tag == 0x97) length = (value[0].toInt() and 0xFF).takeIf { it > 0 } ?: 256
            }
        }
        val file = selected
        val (answer, status) = when {
            command.ins == 0xA4 -> files[ByteBuffer.wrap(plain).short].also { selected = it }.let { ByteArray(0) to if (it != null) 0x9000 else 0x6A82 }
            // P1 and P2 always form an offset, ignoring ISO 7816-4's short file identifier when
            // P1's top bit is set; an offset past the end throws rather than answering an error
            // status.
            command.ins == 0xB0 && file != null -> (command.p1 shl 8 or command.p2).let { file.copyOfRange(it, minOf(it + length, file.size)) } to 0x9000
            else -> ByteArray(0) to 0x6986
        }
        ssc++
        val encrypted = if (answer.isEmpty()) ByteArray(0) else TLVUtil.wrapDO(0x87, byteArrayOf(1) + crypt(Cipher.ENCRYPT_MODE, kEnc, Util.pad(answer, 8)))
        val objects = encrypted + TLVUtil.wrapDO(0x99, sw(status))
        return objects + TLVUtil.wrapDO(0x8E, mac(kMac, counter() + objects)) + sw(status)
    }

    private fun counter() = ByteBuffer.allocate(8).putLong(ssc).array()

    private fun crypt(mode: Int, key: SecretKey, data: ByteArray) =
        Util.getCipher("DESede/CBC/NoPadding").apply { init(mode, key, IvParameterSpec(ByteArray(8))) }.doFinal(data)

    private fun mac(key: SecretKey, data: ByteArray) = Util.getMac("ISO9797Alg3Mac", key).doFinal(Util.pad(data, 8))

    private fun sha(data: ByteArray) = MessageDigest.getInstance("SHA-256").digest(data)

    private fun sw(status: Int) = byteArrayOf((status shr 8).toByte(), status.toByte())

    private companion object {
        val AID = byteArrayOf(0xA0.toByte(), 0, 0, 2, 0x47, 0x10, 1)
    }
}

/** The tag (a Robolectric shadow of IsoDep): it hands transceive to its chip, and without one it is lost. */
@Implements(IsoDep::class)
class ChipTag : ShadowIsoDep() {
    private var chip: Chip? = null

    @Implementation
    public override fun transceive(data: ByteArray): ByteArray = chip?.answer(data) ?: throw TagLostException("Tag was lost.")

    companion object {
        /** A tag held to the chip, or lost when there is none. */
        @JvmStatic
        fun of(chip: Chip?): IsoDep = ShadowIsoDep.newInstance().also { Shadow.extract<ChipTag>(it).chip = chip }
    }
}
