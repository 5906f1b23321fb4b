/*
 * Holds the theme given to the SDK, null when there is none, and reads one of a theme's metrics,
 * null when the theme lacks it.
 */
package com.ixrevan.sns.core.presentation.helper

import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSTheme

/** The theme the SDK was given, if any, and its metrics. */
object ThemeHelper {
    var theme: SNSTheme? = null

    fun currentTheme(): SNSTheme? = theme

    fun getMetric(theme: SNSTheme, element: SNSMetricElement): Float? = theme.metrics[element]
}
