/*
 * Implements the applicant repository over two Retrofit interfaces, one for uploads, images and
 * deletes and one for the rest. Uploads go as multipart with a content part and a JSON metadata
 * part. Replies are unwrapped to their applicant, info or body before returning. HTTP failures
 * reach the caller as HttpException or IOException; only checkApplicantExists turns a 404 into a
 * result.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.core.domain.AccessTokenProvider
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.ApplicantActionRequest
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantUpdateRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierConfirmationRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.NfcRequest
import com.ixrevan.sns.internal.features.data.utils.FileUploader
import com.ixrevan.sns.internal.features.domain.CURRENT_APPLICANT
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * The ApplicantRepository the SDK creates: each member is one call of ApplicantApi or ApplicantApi2
 * on the Retrofit that retrofit gives on first use.
 */
internal class RemoteApplicantRepository(retrofit: () -> Retrofit, private val json: Json) : ApplicantRepository {

    /**
     * Each lazy calls the factory on its own first use, so nothing is built at construction and
     * the factory runs once for api and once for api2.
     */
    private val api by lazy { retrofit().create(ApplicantApi::class.java) }
    private val api2 by lazy { retrofit().create(ApplicantApi2::class.java) }

    /**
     * Asks for CURRENT_APPLICANT rather than an id, so the caller passes none.
     */
    override suspend fun getApplicantStatus() = api2.getApplicant(CURRENT_APPLICANT)

    override suspend fun submitDocumentScan(
        imageId: String,
        country: String?,
        idDocType: String,
        data: List<String>?,
        kinegramSessionId: String?,
        processingErrors: List<String>?
    ) = api2.submitNfc(NfcRequest(imageId, country, idDocType, data, kinegramSessionId, processingErrors))

    /**
     * Reads the whole stream into memory and leaves it open for the caller to close; the part's
     * file name is always "image" and no progress is reported.
     */
    override suspend fun uploadStream(
        applicantId: String,
        country: String,
        file: InputStream,
        identityType: String,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?,
    ) = api.uploadImage(
        applicantId, image(file.readBytes().toRequestBody(OCTET_STREAM), "image"),
        metadata(country, identityType, side), headers, idDocSetType?.value
    ).bodyOrThrow()

    /**
     * Streams the file through FileUploader so callback sees progress, and names the part after
     * the file.
     */
    override suspend fun uploadFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?,
        callback: FileUploader.Callback?
    ) = api.uploadImage(
        applicantId, image(FileUploader.body(file, callback), file.name),
        metadata(country, identityType, side), headers, idDocSetType?.value
    ).bodyOrThrow()

    /**
     * Sends the same upload as uploadFile, but attaches it to an action id rather than an
     * applicant id.
     */
    override suspend fun uploadActionFile(
        actionId: String,
        country: String,
        file: File,
        identityType: String,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?,
        callback: FileUploader.Callback?
    ) = api.uploadActionImage(
        actionId, image(FileUploader.body(file, callback), file.name),
        metadata(country, identityType, side), headers, idDocSetType?.value
    ).bodyOrThrow()

    override suspend fun getPoaStepSettings(poaStepSettingId: String) = api2.getPoaStepSettings(poaStepSettingId)

    override suspend fun deleteApplicantImage(applicantId: String, imageId: Int) = api.deleteImage(applicantId, imageId)

    override suspend fun deleteActionImage(actionId: String, imageId: Int) = api.deleteActionImageApi(actionId, imageId)

    /**
     * Only email, phone and customFields are sent, and lang stays null. unsetFields joins into one
     * comma string: ["email", "phone"] gives "email,phone", and null or empty gives an empty
     * string. Returns the applicant from the reply.
     */
    override suspend fun updateApplicantInfo(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<CustomField>?,
        unsetFields: List<String>?
    ) = api2.updateApplicant(
        ApplicantUpdateRequest(applicantId, email, phone, customFields = customFields),
        unsetFields.orEmpty().joinToString(",")
    ).applicant

    /**
     * Each value is sent as a string or JSON null: {"dob" to null, "age" to 42} becomes {"dob":
     * null, "age": "42"}. Returns the info part of the reply.
     */
    override suspend fun updateApplicantFields(
        applicantId: String,
        fields: Map<String, Any?>,
        unsetFields: List<String>
    ) = api2.updateFixedInfo(
        applicantId, JsonObject(fields.mapValues { JsonPrimitive(it.value?.toString()) }), unsetFields.joinToString(",")
    ).info

    /**
     * Fetches the whole applicant and flattens its info to strings. An applicant without info is
     * read as an empty Fields, and JSON nulls become null.
     */
    override suspend fun getApplicantFields(applicantId: String): Map<String, Any?> {
        val info = api2.getApplicant(applicantId).applicant.info ?: Applicant.Fields()
        return json.encodeToJsonElement(info).jsonObject.mapValues { it.value.jsonPrimitive.contentOrNull }
    }

    override suspend fun createIdDocSet(applicantId: String, idDocSetType: String, data: EkycSubmitRequest) =
        api2.submitEkyc(applicantId, idDocSetType, data)

    override suspend fun getApplicant(applicantId: String) = api2.getApplicant(applicantId)

    override suspend fun confirmIdentity(applicantId: String, confirmationId: String, data: EkycConfirmRequest) =
        api2.confirmEkyc(applicantId, confirmationId, data)

    /**
     * A null language is sent as an unset of "lang"; any other value goes in the body with an
     * empty unset list. The reply is discarded.
     */
    override suspend fun updateApplicantLanguage(applicantId: String, language: String?) {
        api2.updateApplicant(ApplicantUpdateRequest(applicantId, lang = language), if (language == null) "lang" else "")
    }

    override suspend fun getApplicantRequiredDocs(applicantId: String) = api2.skipEkyc(applicantId)

    override suspend fun getApplicantSettings(applicantId: String) = api2.applyVideoIdent(applicantId)

    /**
     * Fetches the applicant for CURRENT_APPLICANT and returns its document sets, or an empty list
     * when the reply has none.
     */
    override suspend fun getDocumentSets() = api2.getApplicant(CURRENT_APPLICANT).applicant.docSets.orEmpty()

    /**
     * A 404 means no such applicant and gives false. Other HTTP codes are rethrown, and network
     * errors are not caught here.
     */
    override suspend fun checkApplicantExists(applicantId: String) = try {
        api2.getApplicant(applicantId)
        true
    } catch (e: HttpException) {
        if (e.code() != 404) throw e
        false
    }

    override suspend fun downloadImage(applicantId: String, imageId: Int): ByteArray {
        val response = api.getImage(applicantId, imageId)
        // A failed reply throws with its code, for example "Image 7: HTTP 500"; a successful reply
        // with no body throws NullPointerException.
        if (!response.isSuccessful) throw IOException("Image $imageId: HTTP ${response.code()}")
        return response.body()!!.bytes()
    }

    override suspend fun submitQuestionnaire(questionnaire: QuestionnaireRequest) = api2.submitQuestionnaires(questionnaire)

    override suspend fun submitApplicantData(data: ApplicantActionRequest) = api2.updateApplicantActions(data)

    override suspend fun getActionSettings(actionId: String) = api2.setReviewPending(actionId)

    override suspend fun getQuestionnaire(questionnaireId: String) = api2.getQuestionnaire(questionnaireId)

    /**
     * The bytes are decoded as UTF-8 and must hold a JSON object; any other JSON makes jsonObject
     * throw IllegalArgumentException.
     */
    override suspend fun uploadData(applicantId: String, data: ByteArray): Map<String, Any?> =
        api2.updateLocationInfo(applicantId, json.parseToJsonElement(data.decodeToString()).jsonObject)

    override suspend fun verifyCode(applicantId: String, verificationId: String, codeValue: String) =
        api2.verifyIdentifierConfirmation(applicantId, verificationId, codeValue)

    override suspend fun verifyActionCode(actionId: String, verificationId: String, codeValue: String) =
        api2.verifyActionIdentifierConfirmation(actionId, verificationId, codeValue)

    override suspend fun requestApplicantCode(applicantId: String, requestCode: IdentifierConfirmationRequest) =
        api2.requestIdentifierConfirmation(applicantId, requestCode)

    override suspend fun requestActionCode(actionId: String, requestCode: IdentifierConfirmationRequest) =
        api2.requestActionIdentifierConfirmation(actionId, requestCode)

    /**
     * Accepts the agreement for an action; acceptApplicantAgreement below does the same for an
     * applicant id. Both return the applicant from the reply.
     */
    override suspend fun acceptAgreement(actionId: String, agreement: AgreementRequest) =
        api2.acceptActionAgreement(actionId, agreement).applicant

    override suspend fun acceptApplicantAgreement(applicantId: String, agreement: AgreementRequest) =
        api2.acceptAgreement(applicantId, agreement).applicant

    /**
     * Reads the token from the provider on every request, so a new token applies from the next
     * call; header() replaces any X-Access-Token already set.
     */
    override fun createAuthInterceptor(accessTokenProvider: AccessTokenProvider<String>) = Interceptor { chain ->
        chain.proceed(chain.request().newBuilder().header(ACCESS_TOKEN_HEADER, accessTokenProvider.get()).build())
    }

    /**
     * The part is always named "content"; only its file name varies.
     */
    private fun image(body: RequestBody, fileName: String) = MultipartBody.Part.createFormData("content", fileName, body)

    /**
     * Encodes the three keys as one JSON object, with side giving idDocSubType: IdentitySide.Back
     * gives "BACK_SIDE".
     */
    private fun metadata(country: String, identityType: String, side: IdentitySide?) = json.encodeToString(
        mapOf("country" to country, "idDocType" to identityType, "idDocSubType" to side?.value)
    ).toRequestBody(JSON)

    /**
     * A non-2xx reply throws HttpException carrying the response; a 2xx reply with an empty body
     * throws NullPointerException.
     */
    private fun <T> Response<T>.bodyOrThrow(): T = if (isSuccessful) body()!! else throw HttpException(this)

    companion object {
        const val ACCESS_TOKEN_HEADER = "X-Access-Token"
        private val JSON = "application/json".toMediaType()
        private val OCTET_STREAM = "application/octet-stream".toMediaType()
    }
}
