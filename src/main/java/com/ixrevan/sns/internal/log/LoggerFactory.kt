/*
 * Hands out SnsLogger instances that log under their own name and put the caller's tag in front of
 * the message. For example, tag t with message m is written as "t: m". getLogger takes either a
 * name or a LoggerType's enum name, and each call makes a new logger.
 */
package com.ixrevan.sns.internal.log

import android.util.Log

/** The SDK's loggers: each writes to logcat under its name. */
internal object LoggerFactory {
    fun withTag(name: String) = SnsLogger(name)

    fun getLogger(name: String) = withTag(name)
    fun getLogger(type: LoggerType) = withTag(type.name)

    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }
}

internal class SnsLogger(private val name: String) {
    fun d(tag: String, message: String, exception: Throwable? = null) {
        Log.d(name, "$tag: $message", exception)
    }

    fun e(tag: String, message: String) {
        Log.e(name, "$tag: $message")
    }
}

internal typealias LoggerProvider = LoggerFactory

/** Where a logger's lines go. */
internal enum class LoggerType { KIBANA }
