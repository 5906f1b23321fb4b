/*
 * The SDK's base exception, with Unknown for errors of no known kind.
 */
package com.ixrevan.sns.core.data.model

open class SNSException(message: String? = null) : Exception(message) {
    class Unknown(message: String? = null) : SNSException(message)
}
