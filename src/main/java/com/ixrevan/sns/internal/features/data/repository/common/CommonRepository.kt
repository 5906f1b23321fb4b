/*
 * Holds two StateFlows that screens observe, written only through reportError and finish. A
 * StateFlow skips values equal to its current one, so reporting the same throwable twice, or
 * finishing twice with an equal reason, notifies collectors once.
 */
package com.ixrevan.sns.internal.features.data.repository.common

import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.log.InternalLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The SDK's session as the screens share it: the error last reported and the reason it finished.
 */
internal class CommonRepository {
    private val finishReasonFlow = MutableStateFlow<FinishReason?>(null)
    val finishReason: StateFlow<FinishReason?> = finishReasonFlow

    private val errorFlow = MutableStateFlow<Throwable?>(null)
    val error: StateFlow<Throwable?> = errorFlow

    /**
     * idDocSetType only shapes the log message; it is not kept.
     */
    fun reportError(e: Throwable, idDocSetType: String) {
        InternalLogger.e("CommonRepository", "Error on $idDocSetType", e)
        errorFlow.value = e
    }

    fun finish(reason: FinishReason) {
        finishReasonFlow.value = reason
    }
}
