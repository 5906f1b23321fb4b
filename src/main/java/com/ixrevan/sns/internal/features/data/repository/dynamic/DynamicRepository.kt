/*
 * Serves server resources through one DataKeeper whose loader ignores both its arguments and
 * fetches the full resource bundle. The three suspend getters each take the bundle from
 * getOrThrow(false) and pick one part. exitSurveyOptions does not suspend and reads the state as
 * it stands, so a Failure that kept a value still yields options.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.Serializable
import retrofit2.http.GET

/**
 * The SDK's resources from the server (its strings, settings, countries and the exit survey's options), loaded once
 * through a DataKeeper and served from it afterwards.
 */
internal class DynamicRepository(
    private val api: DynamicApi,
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
) {
    private val resources = DataKeeper<SdkResources, Unit>(scope, dispatcher, { _, _ -> api.getResources() }, "resources")

    suspend fun getStrings(): Strings = Strings(resources.getOrThrow(false).strings)

    suspend fun getConfig(): AppConfig? = resources.getOrThrow(false).config

    suspend fun getCountries(): Map<String, String> = resources.getOrThrow(false).countries

    /** The options of the resources loaded so far: empty until getStrings has loaded them. */
    fun exitSurveyOptions(): List<String> = resources.state.value.valueOrNull()?.exitSurvey?.options.orEmpty()
}

internal interface DynamicApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/resources/sdk/resources")
    suspend fun getResources(): SdkResources
}

@Serializable
internal data class SdkResources(
    val strings: Map<String, String> = emptyMap(),
    val exitSurvey: ExitSurveyConfig? = null,
    val config: AppConfig? = null,
    val countries: Map<String, String> = emptyMap(),
)

@Serializable
internal data class ExitSurveyConfig(val options: List<String> = emptyList())

/**
 * Looks up the strings map, giving null for a missing key.
 */
internal class Strings(private val values: Map<String, String>) {
    fun getString(key: String): String? = values[key]
}
