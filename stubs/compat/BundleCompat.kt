// Stands in for the compat library's Bundle helper: a typed getParcelable on every API level.
package compat

import android.os.Build
import android.os.Bundle

/**
 * Uses the typed call from API 33; the compat library waits for 34.
 */
fun <T> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= 33) getParcelable(key, clazz) else @Suppress("DEPRECATION") clazz.cast(getParcelable(key))
