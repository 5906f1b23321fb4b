/*
 * Holds mutable on/off switches; isEnabled reads value at call time, so later writes take effect.
 */
package com.ixrevan.sns.internal.ff

/** The SDK's switchable features. */
internal object FeatureFlags {
    val badPhotos = FeatureFlag(true)
    val eSignDownloadDelay = FeatureFlag(false)
}

internal class FeatureFlag(var value: Boolean) {
    fun isEnabled() = value
}
