/*
 * Defines the base for MRTD chip reads and the closed set of outcomes a read can return. A
 * successful read is a single object, and every failure carries a readable message.
 */
package com.ixrevan.sns.internal.features.domain.preview.photo.mrtd

import android.nfc.tech.IsoDep
import com.ixrevan.sns.internal.features.data.repository.applicant.DocumentRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

internal abstract class MRTDReadUseCase(
    val applicantRepository: DocumentRepository,
    val commonRepository: CommonRepository
) {

    /**
     * Implementations report progress as integer percentages through the callback and return one
     * outcome.
     */
    abstract suspend fun read(tag: IsoDep, progressCallback: (Int) -> Unit): ReadResult

    sealed interface ReadResult

    data object ReadSuccess : ReadResult {
        override fun toString(): String = "MRTDReadSuccess"
    }

    sealed interface ReadFailure : ReadResult {
        val message: String
    }

    data object TagLost : ReadFailure {
        override val message: String = "Tag was lost"

        override fun toString(): String = "MRTDTagLost"
    }

    /**
     * The message falls back to "Unknown error" when there is no cause or the cause has no
     * message.
     */
    data class ReadFailed(val cause: Throwable? = null) : ReadFailure {
        override val message: String = cause?.message ?: "Unknown error"

        override fun toString(): String = "MRTDReadFailed(t=$cause)"
    }

    data object AuthFailed : ReadFailure {
        override val message: String = "Authentication failed"

        override fun toString(): String = "MRTDAuthFailed"
    }

    companion object
}
