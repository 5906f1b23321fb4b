package com.ixrevan.sns.internal.ml.badphotos.models

/** Why a photo is bad, as a key of the SDK's strings. */
internal class BadPhotoResult(val reason: String)
