/*
 * Backs a Kotlin delegated property with a SavedStateHandle entry, so the value is kept wherever
 * the handle keeps its entries.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value kept in the SavedStateHandle under key, starting from default; the same instance is
 * handed out each time, so changes made to it are saved with it, and a value assigned replaces it.
 */
internal class SavedStateDelegate<T>(
    private val handle: SavedStateHandle,
    private val key: String,
    private val default: T,
) : ReadWriteProperty<Any, T> {

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Checks for the key rather than for null, so a null that was stored or assigned stays
        // null instead of being replaced by default.
        if (!handle.contains(key)) {
            handle[key] = default
        }
        @Suppress("UNCHECKED_CAST")
        return handle.get<Any?>(key) as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        handle[key] = value
    }
}

internal typealias SavedStateProperty<T> = SavedStateDelegate<T>
