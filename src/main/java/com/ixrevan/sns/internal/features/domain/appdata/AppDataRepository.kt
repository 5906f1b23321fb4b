package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.core.domain.ServiceLocator

/** The SDK's data of the app, over its service locator. */
internal class AppDataRepository(serviceLocator: ServiceLocator)
