/*
 * Retrofit contract that posts a batch of tracking events, tagged with the session in the
 * X-Session-Id header.
 */
package com.ixrevan.sns.internal.features.data.repository.analytics

import com.ixrevan.sns.internal.features.data.model.common.remote.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface TrackEventsApi {
    /**
     * The body is a raw RequestBody, so the caller must build the already-encoded payload; the
     * reply is parsed as BaseResponse.
     */
    @POST("/resources/tracking/trackEventsComp")
    suspend fun trackEvents(
        @Header("X-Session-Id") sessionId: String,
        @Body encryptedEventsList: RequestBody,
    ): BaseResponse
}
