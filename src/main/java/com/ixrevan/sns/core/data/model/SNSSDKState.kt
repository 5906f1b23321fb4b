/*
 * An SDK state named by a string that toString returns unchanged.
 */
package com.ixrevan.sns.core.data.model

open class SNSSDKState(val name: String) {
    override fun toString() = name
}
