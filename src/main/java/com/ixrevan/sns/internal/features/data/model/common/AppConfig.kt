package com.ixrevan.sns.internal.features.data.model.common

import kotlinx.serialization.Serializable

/** The SDK's settings from the server: the form fields shown (by name) and whether the logo hides. */
@Serializable
internal class AppConfig(val formSettings: Map<String, Boolean> = emptyMap(), val hideLogo: Boolean = false)

/** What the applicant may choose from: the countries by code. */
internal class ApplicantData(val countries: Map<String, String>)
