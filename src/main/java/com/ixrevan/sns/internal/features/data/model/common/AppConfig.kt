/*
 * Holds server settings decoded with kotlinx.serialization; every property has a default, so a
 * reply that omits one still decodes.
 */
package com.ixrevan.sns.internal.features.data.model.common

import kotlinx.serialization.Serializable

/** The SDK's settings from the server: the form fields shown (by name), whether the logo hides and the eKYC sources by country. */
@Serializable
internal class AppConfig(
    val formSettings: Map<String, Boolean> = emptyMap(),
    val hideLogo: Boolean = false,
    private val eKycConfig: Map<String, List<SourceConfig>>? = null,
) {
    /**
     * Null when the reply carried no eKycConfig, as opposed to an empty map.
     */
    fun eKycConfig() = eKycConfig
}

/** An eKYC data source of a country. */
@Serializable
internal class SourceConfig(val name: String)

/** What the applicant may choose from: the countries by code. */
internal class ApplicantData(val countries: Map<String, String>)
