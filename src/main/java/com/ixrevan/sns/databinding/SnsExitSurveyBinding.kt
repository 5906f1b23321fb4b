/*
 * Wraps the view inflated from sns_exit_survey as a ViewBinding; inflate passes parent and
 * attachToParent straight to the inflater, so with attachToParent true the root is the parent
 * itself.
 */
package com.ixrevan.sns.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R

/** The binding of layout sns_exit_survey. */
class SnsExitSurveyBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SnsExitSurveyBinding =
            SnsExitSurveyBinding(inflater.inflate(R.layout.sns_exit_survey, parent, attachToParent))
    }
}
