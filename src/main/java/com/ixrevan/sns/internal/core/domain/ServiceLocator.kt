/*
 * Builds the SDK's shared objects once per session, in declaration order: the JSON settings, the
 * applicant repository, an OkHttp client that authorizes each call, Retrofit for baseUrl, and then
 * the repositories and analytics built on them. A random session id goes with every analytics
 * send. Tracked events reach the host's eventHandler before they are posted, and coroutines run on
 * one main-thread scope whose failures stay separate.
 */
package com.ixrevan.sns.internal.core.domain

import android.content.Context
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.internal.features.data.repository.analytics.TrackEventsApi
import com.ixrevan.sns.internal.features.data.repository.analytics.TrackEventsSender
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi2
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.applicant.DocumentRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.RemoteApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.SNSApplicantDataRepository
import com.ixrevan.sns.internal.features.data.utils.JsonValueSerializer
import com.ixrevan.sns.internal.features.presentation.esign.SNSMobileSDKBuilder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.UUID
import com.ixrevan.sns.internal.core.analytics.AnalyticsDelegate
import com.ixrevan.sns.internal.core.common.CommonUtils
import com.ixrevan.sns.internal.core.common.RotationDetector
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicApi
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Creates the SDK's shared objects once, for the server at baseUrl, signing each call with the
 * token that accessTokenProvider gives.
 */
class ServiceLocator(
    val context: Context,
    val baseUrl: String,
    accessTokenProvider: AccessTokenProvider<String>,
    val sessionId: String = UUID.randomUUID().toString(),
) {
    /**
     * Unknown keys in replies are skipped, null fields are left out of requests, and values typed
     * Any go through JsonValueSerializer.
     */
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        serializersModule = SerializersModule { contextual(Any::class, JsonValueSerializer) }
    }

    /**
     * Gets retrofit as a lambda because retrofit is built further down; properties start in
     * declaration order, so reading it now would give null.
     */
    internal val applicantRepository: ApplicantRepository = RemoteApplicantRepository({ retrofit }, json)

    /**
     * Must come after applicantRepository, which builds the interceptor from accessTokenProvider.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(applicantRepository.createAuthInterceptor(accessTokenProvider))
        .build()

    /**
     * Every endpoint resolves against baseUrl, and bodies are read and written with the json
     * above.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    internal val documentRepository: DocumentRepository = ApplicantRepositoryImpl(applicantRepository)

    /**
     * Built from the same retrofit, so its calls go through the auth interceptor.
     */
    private val trackEventsApi = retrofit.create(TrackEventsApi::class.java)

    /** Hears each event the SDK tracks, as its host's event handler. */
    internal var eventHandler: ((SNSEvent) -> Unit)? = null

    /** The SDK's state as SNSMobileSDK sets it; the eSign screen reports each change to its view model. */
    internal val sdkState = MutableStateFlow<SNSSDKState?>(null)

    /** The id of the communique the host opens and its eSign listener. */
    internal var communique: Pair<String, SNSMobileSDKBuilder.CommuniqueEventListener>? = null

    /**
     * Every event reaches eventHandler first, even if the send then fails; the result is true only
     * when the server answers with status 1, and any exception gives false.
     */
    internal val trackEventsSender = TrackEventsSender { events: List<SNSTrackEvents> ->
        events.forEach { eventHandler?.invoke(SNSEvent(it.eventType, it.payload)) }
        try {
            val body = json.encodeToString(events).toRequestBody("application/json".toMediaType())
            trackEventsApi.trackEvents(sessionId, body).status == 1
        } catch (e: Exception) {
            false
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and work starts on the
     * main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    internal val commonRepository = CommonRepository()
    internal val dynamicRepository = DynamicRepository(retrofit.create(DynamicApi::class.java), scope, Dispatchers.IO)
    private val analyticsDelegate = AnalyticsDelegate(scope, trackEventsSender)
    internal val extensionsRepository = ExtensionsRepository()
    internal val commonUtils: RotationDetector = CommonUtils
    /**
     * Holds only the base URL.
     */
    val environment = Environment(baseUrl)

    internal fun commonRepository() = commonRepository

    internal fun dynamicRepository() = dynamicRepository

    internal fun analyticsDelegate() = analyticsDelegate

    internal val applicantDataRepository = SNSApplicantDataRepository(retrofit.create(ApplicantApi2::class.java))

    /**
     * Returns the same CommonRepository as commonRepository, and dataRepository below returns the
     * same DynamicRepository as dynamicRepository.
     */
    internal fun analyticsRepository() = commonRepository

    internal fun dataRepository() = dynamicRepository
}

/** The server the SDK talks to. */
class Environment(val url: String)
