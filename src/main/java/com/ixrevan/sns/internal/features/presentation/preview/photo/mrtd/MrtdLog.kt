/*
 * Forwards MRTD debug messages, with an optional throwable, to the debug level of the logger named
 * "SnsMRTD".
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.ixrevan.sns.internal.log.LoggerFactory

internal object MrtdLog {

    fun log(
        tag: String,
        message: String,
        exception: Throwable? = null,
    ) {
        LoggerFactory.getLogger("SnsMRTD").d(tag, message, exception)
    }
}
