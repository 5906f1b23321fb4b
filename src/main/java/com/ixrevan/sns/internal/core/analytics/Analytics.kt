package com.ixrevan.sns.internal.core.analytics

/** The screens that analytics events name. */
internal enum class Screen { Other }

/** The controls whose clicks analytics events name. */
internal enum class Control { ContinueButton, SkipButton }
