/*
 * A toolbar frame that holds one close button built in code; setCloseButtonVisible hides it with
 * GONE, so it takes no space.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

/** The screens' toolbar, with a close button that can be hidden. */
class SNSToolbarView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val closeButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        // Gives screen readers a label for the button, which has only an icon.
        contentDescription = "Close"
    }

    init {
        addView(closeButton)
    }

    fun setCloseButtonVisible(visible: Boolean) {
        closeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
