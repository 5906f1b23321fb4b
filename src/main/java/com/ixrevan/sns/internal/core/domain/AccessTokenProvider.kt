/*
 * Supplies a value on demand, such as the access token for each request.
 */
package com.ixrevan.sns.internal.core.domain

fun interface AccessTokenProvider<T> {
    fun get(): T
}
