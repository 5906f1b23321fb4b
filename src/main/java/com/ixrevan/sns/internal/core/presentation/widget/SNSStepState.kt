package com.ixrevan.sns.internal.core.presentation.widget

/** The state of a step that an SNSImageView shows. */
enum class SNSStepState { INIT, PROCESSING, APPROVED, REJECTED }
