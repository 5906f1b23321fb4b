/*
 * Models a loaded value in three states. A Failure can keep the last value it had, which
 * valueOrNull still gives, while getOrThrow throws its error.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

internal sealed class DataState<T> {
    class Empty<T> : DataState<T>()
    class Success<T>(val value: T) : DataState<T>()
    class Failure<T>(val value: T?, val error: Throwable) : DataState<T>()

    /**
     * Only Success counts, so a Failure holding a value is not loaded.
     */
    fun isLoaded() = this is Success

    fun valueOrNull(): T? = when (this) {
        is Success -> value
        is Failure -> value
        is Empty -> null
    }

    fun getOrThrow(): T = when (this) {
        is Success -> value
        is Failure -> throw error
        is Empty -> throw IllegalStateException("No value loaded")
    }

    companion object {
        fun <T> success(value: T): DataState<T> = Success(value)
        fun <T> failure(value: T?, error: Throwable): DataState<T> = Failure(value, error)
    }
}
