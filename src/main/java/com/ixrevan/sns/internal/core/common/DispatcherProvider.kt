package com.ixrevan.sns.internal.core.common

/** The coroutine dispatchers a view model runs on. */
internal class DispatcherProvider
