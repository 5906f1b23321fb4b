/*
 * Shows a step's state by setting the image level to the state's ordinal, so a level-list drawable
 * can pick the matching image; reordering SNSStepState changes the levels.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState

/** An image view that shows the state of a step, in its drawable state's level. */
class SNSImageView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    fun setSNSStepState(state: SNSStepState) {
        setImageLevel(state.ordinal)
    }
}
