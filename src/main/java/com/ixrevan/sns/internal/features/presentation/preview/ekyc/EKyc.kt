package com.ixrevan.sns.internal.features.presentation.preview.ekyc

/** The eKYC step, as its log lines name it. */
internal object EKyc
