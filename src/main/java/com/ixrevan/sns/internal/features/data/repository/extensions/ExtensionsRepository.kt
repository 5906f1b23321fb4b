package com.ixrevan.sns.internal.features.data.repository.extensions

/** The host app's extensions to the SDK's screens; none are registered. */
internal class ExtensionsRepository
