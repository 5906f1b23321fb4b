/*
 * Walks the document and applicant repositories of one ServiceLocator through an applicant on a
 * VerificationServer. It covers profile fields, document data, image upload and deletion, scan
 * submissions, phone code confirmation, agreements and proof-of-address settings. Several steps
 * read back what an earlier step stored, so the order of calls matters. use closes the server even
 * when an assertion fails.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierConfirmationRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.VerificationServer
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ApplicantRepositoryTest {

    @Test
    fun applicantDataGoesThroughTheServer() = runBlocking {
        VerificationServer().use { server ->
            val id = server.addApplicant("token")
            val locator = ServiceLocator(RuntimeEnvironment.getApplication(), server.baseUrl, { "token" })
            val documents = locator.documentRepository
            val remote = locator.applicantRepository

            assertEquals("a@b.c", documents.updateDocumentInfo(id, "a@b.c", null, listOf(CustomField("ref", "7")), null).email)
            // Fields merge across calls: the next call adds nothing and removes country, so only
            // firstName is left.
            documents.updateDocumentFields(id, mapOf("firstName" to "Ann", "country" to "DE"), listOf())
            assertEquals("Ann", documents.updateDocumentFields(id, mapOf(), listOf("country")).firstName)
            assertEquals(mapOf("firstName" to "Ann"), documents.getDocumentFields(id))
            // JSON numbers come back typed: 1.5 as a Double and 2 as a Long.
            assertEquals(mapOf("lat" to 1.5, "lon" to 2L), documents.uploadDocumentData(id, "{\"lat\":1.5,\"lon\":2}".toByteArray())["location"])

            val file = File.createTempFile("front", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            val front = documents.uploadDocumentFile(id, "DE", file, "PASSPORT", IdentitySide.Front)
            // The back side is sent from a stream rather than a file, and the server reports its
            // subtype as BACK_SIDE.
            val back = documents.uploadDocumentStream(id, "DE", "back".byteInputStream(), "PASSPORT", IdentitySide.Back, idDocSetType = DocumentType("IDENTITY"))
            assertEquals("BACK_SIDE", back.idDocSubType)
            assertArrayEquals(byteArrayOf(1, 2, 3), remote.downloadImage(id, front.imageId!!))
            documents.deleteDocumentImage(id, back.imageId!!)
            // Once the image is deleted, downloading it fails with an IOException.
            assertTrue(runCatching { remote.downloadImage(id, back.imageId!!) }.exceptionOrNull() is IOException)

            val image = front.imageId.toString()
            // server.scans keeps submissions in order: index 0 is this scan, 1 the MRTD error and
            // 2 the session, and the checks below read them by those indexes.
            assertEquals(1, documents.submitDocumentScan(image, "DE", "PASSPORT", listOf("dg1")).status)
            documents.submitMrtdError(image, null, "PASSPORT", MRTDError.UserCanceled)
            documents.submitKinegramSession(image, null, "PASSPORT", "session-1")
            // UserCanceled is sent as the string "userCancelled".
            assertEquals("[\"userCancelled\"]", server.scans[1]["processingErrors"].toString())
            assertEquals("\"session-1\"", server.scans[2]["kinegramSessionId"].toString())

            val verification = remote.requestApplicantCode(id, IdentifierConfirmationRequest("phone", "+100"))
            assertFalse(remote.verifyCode(id, verification.id, "wrong").verified)
            // sentCode gives the code the server sent to that identifier, and only that code
            // verifies.
            assertTrue(remote.verifyCode(id, verification.id, server.sentCode("+100")!!).verified)
            assertEquals(listOf("terms"), remote.acceptApplicantAgreement(id, AgreementRequest(listOf("terms"))).agreement!!.items)
            // The confirmed phone appears on the applicant snapshot.
            assertEquals("+100", (documents.getApplicantSnapshot() as ApplicantResponse).applicant.phone)

            server.addPoaStepSettings("poa-1", "UTILITY_BILL")
            assertEquals(listOf("UTILITY_BILL"), documents.getDocumentPoaSettings("poa-1").documentTypes)
            // An unknown applicant gives false rather than an error.
            assertFalse(remote.checkApplicantExists("nobody"))
        }
    }
}
