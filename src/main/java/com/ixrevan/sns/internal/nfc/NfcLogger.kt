/*
 * Makes a new logger on every call; each line is written as "tag: message" with the error
 * attached.
 */
package com.ixrevan.sns.internal.nfc

import com.ixrevan.sns.internal.log.LoggerFactory

/** The NFC module's messages go to the "SnsNfc" logger at debug level. */
internal object NfcLogger {
    fun log(tag: String, message: String, error: Throwable?) {
        LoggerFactory.getLogger("SnsNfc").d(tag, message, error)
    }
}
