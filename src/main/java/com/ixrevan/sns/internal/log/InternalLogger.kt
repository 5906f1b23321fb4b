/*
 * Forwards verbose, warning and error lines to android.util.Log under the caller's tag; logTag
 * takes a tag from the owner's simple class name.
 */
package com.ixrevan.sns.internal.log

import android.util.Log

/**
 * The SDK's own log, written to logcat.
 */
internal object InternalLogger {
    fun v(tag: String, message: String) {
        Log.v(tag, message)
    }

    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun e(tag: String, message: String, e: Throwable? = null) {
        Log.e(tag, message, e)
    }
}

internal fun logTag(owner: Any): String = owner.javaClass.simpleName
