/*
 * Why the SDK closed; UserExit gives its own name from toString.
 */
package com.ixrevan.sns.internal.core.common

/**
 * Why the SDK closed.
 */
internal sealed class FinishReason {
    class UserExit : FinishReason() {
        override fun toString() = "UserExit"
    }
}
