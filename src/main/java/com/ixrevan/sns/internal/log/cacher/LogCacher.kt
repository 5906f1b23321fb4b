/*
 * One suspending send per item, reporting success as a Boolean.
 */
package com.ixrevan.sns.internal.log.cacher

internal fun interface LogCacher<T> {
    suspend fun send(data: T): Boolean
}
