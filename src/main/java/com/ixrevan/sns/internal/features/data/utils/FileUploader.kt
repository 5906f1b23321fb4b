/*
 * Makes a streaming octet-stream request body from a file. Each writeTo opens the file anew and
 * counts from zero, so a body written twice reports its progress twice from the start.
 */
package com.ixrevan.sns.internal.features.data.utils

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/**
 * Streams a file as a request body and reports to callback how many bytes of it have been sent.
 */
internal object FileUploader {
    fun interface Callback {
        fun onProgress(sent: Long, total: Long)
    }

    fun body(file: File, callback: Callback?): RequestBody = object : RequestBody() {
        override fun contentType() = "application/octet-stream".toMediaType()

        override fun contentLength() = file.length()

        override fun writeTo(sink: BufferedSink) {
            file.source().use { source ->
                var sent = 0L
                while (true) {
                    // Moves up to 8192 bytes per read, and emit passes them on before progress is
                    // reported. For a 20000-byte file with full reads, the callback sees 8192,
                    // 16384 and 20000 against 20000.
                    val read = source.read(sink.buffer, 8192)
                    if (read == -1L) break
                    sent += read
                    sink.emit()
                    callback?.onProgress(sent, contentLength())
                }
            }
        }
    }
}
