/*
 * Holds the running SDK's service locator, which must be set before any screen reads it, and the
 * icon handler that screens draw with.
 */
package com.ixrevan.sns.internal.core.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.internal.core.domain.ServiceLocator

/**
 * The running SDK: its service locator and the icon handler its screens draw with.
 */
internal object SNS {
    lateinit var serviceLocator: ServiceLocator

    var iconHandler: SNSIconHandler = object : SNSIconHandler {
        @SuppressLint("DiscouragedApi")
        override fun onResolveIcon(context: Context, key: String): Drawable? {
            // getIdentifier returns 0 when the app has no drawable of that name, so an unknown key
            // gives null.
            val id = context.resources.getIdentifier(key, "drawable", context.packageName)
            return if (id == 0) null else ContextCompat.getDrawable(context, id)
        }
    }
}
