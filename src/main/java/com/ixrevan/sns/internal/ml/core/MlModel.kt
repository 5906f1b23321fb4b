/*
 * A suspending function interface, so a lambda can serve as a model.
 */
package com.ixrevan.sns.internal.ml.core

/** A model that answers an output for each input. */
internal fun interface MlModel<I, O> {
    suspend fun process(input: I): O
}
