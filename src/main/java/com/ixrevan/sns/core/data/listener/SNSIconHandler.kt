/*
 * Maps icon keys to drawables, where onResolveIcon may return null, and SNSResultIcons names the
 * key of each result icon.
 */
package com.ixrevan.sns.core.data.listener

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Resolves the SDK's icons by name; the default one takes the drawable of that name from the app's
 * resources.
 */
interface SNSIconHandler {
    fun onResolveIcon(context: Context, key: String): Drawable?

    enum class SNSResultIcons(val imageName: String) {
        SUCCESS("sns_ic_success"),
    }
}
