/*
 * Retrofit contract for applicant and applicant-action images: fetching one as raw bytes,
 * uploading one as multipart with metadata, and deleting one by numeric image id. The
 * applicant-level and action-level endpoints mirror each other, differing only in the path root
 * and the upload reply type.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.remote.ActionUploadResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ApplicantApi {

    /**
     * Returns the whole Response rather than a parsed body, so callers check the status and read
     * or close the ResponseBody themselves.
     */
    @GET("/resources/applicants/{applicantId}/resources/{imageId}")
    suspend fun getImage(
        @Path("applicantId") applicantId: String,
        @Path("imageId") imageId: Int,
    ): Response<ResponseBody>

    /**
     * Retrofit leaves a null image part or a null idDocSetType out of the request, and headers
     * adds caller-chosen headers to this one call only.
     */
    @Multipart
    @POST("/resources/applicants/{applicantId}/info/idDoc")
    suspend fun uploadImage(
        @Path("applicantId") applicantId: String,
        @Part image: MultipartBody.Part?,
        @Part("metadata") meta: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Query(value = "idDocSetType") idDocSetType: String?,
    ): Response<DocumentUploadResponse>

    @Multipart
    @POST("/resources/applicantActions/{actionId}/images")
    suspend fun uploadActionImage(
        @Path("actionId") actionId: String,
        @Part image: MultipartBody.Part?,
        @Part("metadata") meta: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Query(value = "idDocSetType") idDocSetType: String?,
    ): Response<ActionUploadResponse>

    /**
     * Both deletes declare no return value, so with Retrofit's suspend handling a non-2xx reply is
     * raised as an exception instead of being returned.
     */
    @DELETE("/resources/applicantActions/{actionId}/images/{imageId}")
    suspend fun deleteActionImageApi(
        @Path("actionId") actionId: String,
        @Path("imageId") imageId: Int,
    )

    @DELETE("/resources/applicants/{applicantId}/resources/{imageId}")
    suspend fun deleteImage(
        @Path("applicantId") applicantId: String,
        @Path("imageId") imageId: Int,
    )
}
