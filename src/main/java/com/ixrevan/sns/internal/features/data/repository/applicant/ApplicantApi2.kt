/*
 * Declares the Retrofit HTTP endpoints for applicant data: reading and patching the applicant and
 * its fixed info, location, status changes, identifier confirmation codes, agreements,
 * questionnaires, PoaStepSettings, ekyc, esign and video ident. Every method is a suspend
 * function, so Retrofit runs the call itself and, for body return types, throws an HttpException
 * on a non-2xx reply instead of returning a value. Path values are URL-encoded into their
 * placeholders, Query values are appended to the URL, and Body objects go through the converter
 * the Retrofit instance was built with. Several calls come in pairs, one under
 * applicants/{applicantId} and one under applicantActions/{actionId}, with the same request and
 * response types.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import kotlinx.serialization.json.JsonObject

import com.ixrevan.sns.internal.features.data.model.common.ApplicantActionRequest
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantUpdateRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierConfirmationRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.NfcRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.StatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.VideoIdentLanguagesResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FixedInfoResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierConfirmationResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.PoaStepSettingsResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse

import okhttp3.ResponseBody
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path

interface ApplicantApi2 {

    /**
     * Paths without a leading slash, like this one, are resolved relative to the base URL's path.
     * Paths starting with "/" are resolved from the host root and drop any base path, so the two
     * forms reach the same endpoint only when the base URL has no path.
     */
    @GET("resources/applicants/{applicantId}/one")
    suspend fun getApplicant(
        @Path("applicantId") applicantId: String
    ): ApplicantResponse

    /**
     * unsetFields is one String, so several field names must be joined by the caller before this
     * call; Retrofit sends the value as a single query parameter.
     */
    @PATCH("/resources/applicants")
    suspend fun updateApplicant(
        @Body data: ApplicantUpdateRequest,
        @Query("unsetFields") unsetFields: String,
    ): ApplicantResponse

    /**
     * Sends an empty POST with no id in the URL, so the request carries no applicant id of its
     * own.
     */
    @POST("/resources/applicants/info/location/skip")
    suspend fun skipLocation(
    ): StatusResponse

    @POST("/resources/sdk/applicant/nfc")
    suspend fun submitNfc(
        @Body data: NfcRequest,
    ): StatusResponse

    /**
     * Both the body and the reply are untyped, a raw JsonObject in and a Map out, so callers must
     * look up keys and cast values themselves.
     */
    @POST("/resources/applicants/{applicantId}/info/location")
    suspend fun updateLocationInfo(
        @Path("applicantId") applicantId: String,
        @Body data: JsonObject,
    ): Map<String, Any>

    /**
     * As in updateApplicant, unsetFields is a single query String; the body is a raw JsonObject,
     * so its field names are not checked at compile time.
     */
    @PATCH("/resources/applicants/{applicantId}/fixedInfo")
    suspend fun updateFixedInfo(
        @Path("applicantId") applicantId: String,
        @Body data: JsonObject,
        @Query("unsetFields") unsetFields: String,
    ): FixedInfoResponse

    @POST("/resources/applicants/{applicantId}/status/pending")
    suspend fun setStatusPending(
        @Path("applicantId") applicantId: String,
    ): StatusResponse

    /**
     * The applicant-scoped and action-scoped request calls share IdentifierConfirmationRequest and
     * IdentifierConfirmationResponse; only the path prefix and the kind of id differ.
     */
    @POST("resources/applicants/{applicantId}/identifierConfirmation/-/request")
    suspend fun requestIdentifierConfirmation(
        @Path("applicantId") applicantId: String,
        @Body data: IdentifierConfirmationRequest,
    ): IdentifierConfirmationResponse

    @POST("resources/applicantActions/{actionId}/identifierConfirmation/-/request")
    suspend fun requestActionIdentifierConfirmation(
        @Path("actionId") actionId: String,
        @Body requestCode: IdentifierConfirmationRequest,
    ): IdentifierConfirmationResponse

    /**
     * The code is sent as a query parameter, so it appears in the URL rather than in a request
     * body.
     */
    @POST("resources/applicants/{applicantId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyIdentifierConfirmation(
        @Path("applicantId") applicantId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): IdentifierConfirmationResponse

    /**
     * The first argument is named applicantId but fills the {actionId} segment, so callers must
     * pass the action id here.
     */
    @POST("resources/applicantActions/{actionId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyActionIdentifierConfirmation(
        @Path("actionId") applicantId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String,
    ): IdentifierConfirmationResponse

    /**
     * Accepting an agreement returns the full ApplicantResponse, the same type as the
     * applicant-scoped variant below.
     */
    @POST("resources/applicantActions/{actionId}/agreement")
    suspend fun acceptActionAgreement(
        @Path("actionId") actionId: String,
        @Body agreement: AgreementRequest,
    ): ApplicantResponse

    @POST("resources/applicants/{applicantId}/agreement")
    suspend fun acceptAgreement(
        @Path("applicantId") applicantId: String,
        @Body agreement: AgreementRequest,
    ): ApplicantResponse

    @POST("/resources/applicantActions/{actionId}/review/status/pending")
    suspend fun setReviewPending(
        @Path("actionId") actionId: String,
    ): ApplicantResponse

    /**
     * The id is placed after the literal "-;id=" inside one path segment; Retrofit percent-encodes
     * reserved characters in it, so an id with ";" or "/" adds no extra segment or parameter.
     */
    @GET("/resources/questionnaires/-;id={questionnaireId}/one")
    suspend fun getQuestionnaire(
        @Path("questionnaireId") questionnaireId: String,
    ): QuestionnaireResponse

    @POST("/resources/sdk/applicant/questionnaires")
    suspend fun submitQuestionnaires(
        @Body data: QuestionnaireRequest,
    ): QuestionnaireResponse

    /**
     * PATCHes the actions resource and parses the reply as QuestionnaireResponse, the same type
     * submitQuestionnaires returns.
     */
    @PATCH("/resources/applicantActions")
    suspend fun updateApplicantActions(
        @Body data: ApplicantActionRequest,
    ): QuestionnaireResponse

    @GET("/resources/sdk/poaStepSettings/{poaStepSettingId}")
    suspend fun getPoaStepSettings(
        @Path("poaStepSettingId") poaStepSettingId: String,
    ): PoaStepSettingsResponse

    /**
     * idDocSetType goes in the query string, while the submitted data is the JSON body.
     */
    @POST("resources/applicants/{applicantId}/ekyc/submit")
    suspend fun submitEkyc(
        @Path("applicantId") applicantId: String,
        @Query("idDocSetType") idDocSetType: String,
        @Body data: EkycSubmitRequest,
    ): EkycResponse

    @POST("resources/applicants/{applicantId}/ekyc/skip")
    suspend fun skipEkyc(
        @Path("applicantId") applicantId: String,
    ): EkycSkipResponse

    /**
     * Two path values are needed: the applicant and the confirmationId that the body answers.
     */
    @POST("resources/applicants/{applicantId}/ekyc/confirm/{confirmationId}")
    suspend fun confirmEkyc(
        @Path("applicantId") applicantId: String,
        @Path("confirmationId") confirmationId: String,
        @Body data: EkycConfirmRequest,
    ): EkycResponse

    @POST("/resources/applicants/{applicantId}/esign/init")
    suspend fun initESign(
        @Path("applicantId") applicantId: String,
    ): ESignSubmissionResponse

    @POST("/resources/applicants/{applicantId}/esign/confirm")
    suspend fun confirmESign(
        @Path("applicantId") applicantId: String,
        @Body request: ESignConfirmRequest,
    ): ESignSubmissionResponse

    @POST("/resources/applicants/{applicantId}/esign/request")
    suspend fun requestESign(
        @Path("applicantId") applicantId: String,
        @Body request: ESignRequest,
    ): ESignSubmissionResponse

    /**
     * Returns the raw ResponseBody, so the document bytes skip the converter; the caller owns it
     * and must close it, or the OkHttp connection is not released.
     */
    @POST("/resources/applicants/{applicantId}/esign/document")
    suspend fun getESignDocument(
        @Path("applicantId") applicantId: String,
        @Body request: ESignDocumentRequest,
    ): ResponseBody

    /**
     * The only endpoint here that takes no arguments at all.
     */
    @GET("resources/videoIdent/-/availableLanguages")
    suspend fun getVideoIdentLanguages(): VideoIdentLanguagesResponse

    @POST("/resources/videoIdent/applicant/{applicantId}/confirm")
    suspend fun confirmVideoIdent(
        @Path("applicantId") applicantId: String,
    ): StatusResponse

    @POST("/resources/videoIdent/applicant/{applicantId}/apply")
    suspend fun applyVideoIdent(
        @Path("applicantId") applicantId: String,
    ): VideoIdentApplyResponse

    /**
     * PATCHes the relative applicants path with a raw JsonObject and declares the result as Any,
     * so the shape of the reply is left to the converter and the caller.
     */
    @PATCH("resources/applicants")
    suspend fun createApplicant(
        @Body applicantAndLanguage: JsonObject,
    ): Any

}
