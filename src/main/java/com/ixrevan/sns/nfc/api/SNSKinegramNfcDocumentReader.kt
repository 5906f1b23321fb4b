/*
 * Declares the chip reader contract and a factory that builds it from a KinegramReader. Progress
 * and the final outcome share one listener typed Any, so a listener tells them apart with "is
 * Status" and "is Result".
 */
package com.ixrevan.sns.nfc.api

import android.nfc.tech.IsoDep
import kinegram.KinegramReader

/** Reads a chip through the Kinegram server: reports each Status it reaches, then one Result. */
interface SNSKinegramNfcDocumentReader {
    fun start(tag: IsoDep, challengeType: String?, challenge: String?, password: String, country: String?, listener: (Any) -> Unit)

    fun stop()

    /**
     * Sealed, so a when over Status needs no else branch; the objects are members of the
     * interface, not of Status.
     */
    sealed class Status
    object StatusConnectingToServer : Status()
    object StatusReadAtrInfo : Status()
    object StatusAccessControl : Status()
    object StatusReadSod : Status()
    object StatusReadDg14 : Status()
    object StatusChipAuthentication : Status()
    object StatusReadDg1 : Status()
    object StatusReadDg2 : Status()
    object StatusReadDg7 : Status()
    object StatusReadDg11 : Status()
    object StatusReadDg12 : Status()
    object StatusReadDg15 : Status()
    object StatusPassiveAuthentication : Status()
    object StatusActiveAuthentication : Status()
    object StatusDone : Status()
    object StatusUnknown : Status()

    /** The session the server kept the read under; error is null when the chip was read. */
    class Result(val sessionId: String, val error: Error?)

    enum class Error { AccessDenied, TagLost, Failed }
}

object SNSKinegramNfcDocumentReaderFactory {
    /**
     * connectionId and url are asserted with !!, so a null for either throws NullPointerException;
     * locale may be null.
     */
    fun create(connectionId: String?, url: String?, locale: String?, logger: (String, Throwable?) -> Unit): SNSKinegramNfcDocumentReader =
        KinegramReader(connectionId!!, url!!, locale, logger)
}
