/*
 * Polling helpers for Robolectric tests. await runs the main looper until a condition gives a
 * value, and views flattens a view tree so tests can search it.
 */
package com.ixrevan.sns

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until value gives something, for about ten seconds at most. */
fun <T : Any> await(value: () -> T?): T {
    // 1000 rounds of a 10 ms sleep bound the wait. Idling before each check lets posted work run
    // first.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("Timed out")
}

/** The view and all the views below it. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
