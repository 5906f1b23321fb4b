/*
 * Small view helpers the screens share: lazy view lookup, text that hides its view when empty,
 * alignment, layout animation and hiding the keyboard.
 */
package com.ixrevan.sns.internal.core.common

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** A view of the fragment's current view, looked up by id; null while there is no view. */
internal fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V?> =
    ReadOnlyProperty { fragment, _ -> fragment.view?.findViewById(id) }

/** Shows text in the view, or hides the view when there is none. */
internal fun bindText(view: TextView, text: CharSequence?) {
    view.text = text
    // Null and empty text both give GONE, so the view takes no space.
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** Gives the views the gravity and text alignment, and the start and end padding where set. */
internal fun applyAlignment(gravity: Int, textAlignment: Int, paddingStart: Int?, paddingEnd: Int?, vararg views: TextView?) {
    views.filterNotNull().forEach {
        it.gravity = gravity
        it.textAlignment = textAlignment
        // A null padding keeps the view's current one, and top and bottom padding are never
        // changed.
        it.setPaddingRelative(paddingStart ?: it.paddingStart, it.paddingTop, paddingEnd ?: it.paddingEnd, it.paddingBottom)
    }
}

/** Animates the next change of the group's children. */
internal fun animateContentChange(group: ViewGroup) {
    // The transition stays on the group, so later changes to its children animate as well.
    group.layoutTransition = LayoutTransition()
}

/** Hides the soft keyboard that this view's window shows. */
internal fun View.hideKeyboard() {
    // The window token comes from the view's window, and flags 0 puts no condition on hiding.
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}
