/*
 * Sends debug and error messages to Android's log under the caller's tag.
 */
package com.ixrevan.sns.core

import android.util.Log

object Logger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
