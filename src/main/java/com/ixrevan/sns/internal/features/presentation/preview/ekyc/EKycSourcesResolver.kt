/*
 * Turns a country key-to-name map and the app's eKYC configuration into a map of the countries
 * that have at least one configured source. resolveSources checks its inputs in order (config,
 * eKYC section, non-empty countries) and returns a failed Result with its own message at the first
 * one missing. It then delegates to buildSourcesByCountry, which asks resolveCountrySource about
 * each configured key.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import com.ixrevan.sns.internal.features.data.model.common.SourceConfig
import com.ixrevan.sns.internal.log.LoggerProvider
import com.ixrevan.sns.internal.log.LoggerType
import com.ixrevan.sns.internal.log.logTag

internal class EKycSourcesResolver {

    fun resolveSources(
        countries: Map<String, String>?,
        appConfig: AppConfig?
    ): Result<Map<String, String>> {
        if (appConfig == null) {
            return Result.failure(IllegalStateException("E-KYC init failed: no AppConfig"))
        }

        val eKycConfig = appConfig.eKycConfig()
            ?: return Result.failure(IllegalStateException("E-KYC init failed: no eKycConfig"))

        // A null map and an empty map both fail with the same message.
        val nonEmptyCountries = countries?.takeIf { it.isNotEmpty() } ?: return Result.failure(
            IllegalStateException("E-KYC init failed: no countries")
        )

        val sourcesMap = buildSourcesByCountry(
            countries = nonEmptyCountries,
            eKycConfig = eKycConfig
        )

        // An empty result is reported as a failure, not as an empty success. For example,
        // countries {A: x} with config keys only B produces no entries and fails.
        return if (sourcesMap.isNotEmpty()) {
            Result.success(sourcesMap)
        } else {
            Result.failure(IllegalStateException("E-KYC init failed: no sources configured"))
        }
    }

    fun resolveCountrySource(
        countries: Map<String, String>,
        countryKey: String,
        dataSources: List<SourceConfig>
    ): Pair<String, String>? {
        // Config keys absent from countries are dropped without logging. A key that is present but
        // has an empty source list is logged and then dropped.
        val countryName = countries[countryKey] ?: return null
        if (dataSources.isEmpty()) {
            LoggerProvider.getLogger(LoggerType.KIBANA)
                .e(logTag(EKyc), "Sources for $countryKey are empty")
            return null
        }
        return Pair(countryKey, countryName)
    }

    fun buildSourcesByCountry(
        countries: Map<String, String>,
        eKycConfig: Map<String, List<SourceConfig>>
    ): Map<String, String> = eKycConfig
        .mapNotNull {
            resolveCountrySource(
                countries = countries,
                countryKey = it.key,
                dataSources = it.value
            )
        }
        .toMap()
}
