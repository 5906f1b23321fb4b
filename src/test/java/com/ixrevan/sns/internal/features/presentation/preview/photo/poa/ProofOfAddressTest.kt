/*
 * Drives the proof-of-address screen of SNSAppActivity under Robolectric against a fake
 * VerificationServer. open() seeds the server's strings, points SNS.serviceLocator at that server
 * and writes the photo text into a temp JPEG. It then launches the activity with that document and
 * records the DOCUMENT_UPLOADED fragment result on the Screen it returns. One test expects the
 * address read off the photo to show as editable fields, and expects the address and the upload to
 * be sent only once both fields are filled. The other expects the upload at once, with no address
 * sent.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.await
import com.ixrevan.sns.views
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.presentation.preview.photo.PreviewPhotoFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.VerificationServer

@RunWith(RobolectricTestRunner::class)
class ProofOfAddressTest {
    private val server = VerificationServer()
    /**
     * Made with the same token that the ServiceLocator in open() hands out; JUnit builds a new
     * instance, and so a new server, for each test.
     */
    private val applicant = server.addApplicant("token")

    @After
    fun close() = server.close()

    /**
     * uploaded stays null until the DOCUMENT_UPLOADED result arrives, which is how the tests tell
     * whether the upload went ahead.
     */
    private class Screen(val activity: SNSAppActivity, var uploaded: Bundle? = null)

    private fun open(type: String, photo: String): Screen {
        server.strings += mapOf(
            "sns_data_field_street" to "Street", "sns_data_field_street_placeholder" to "Street and number",
            "sns_data_field_city" to "City", "sns_poa_form_title" to "Your address",
            "sns_data_action_submit" to "Submit", "sns_data_error_fieldIsRequired" to "Required",
        )
        val app = RuntimeEnvironment.getApplication()
        SNS.serviceLocator = ServiceLocator(app, server.baseUrl, { "token" })
        // The file holds plain text: its street: and city: lines come back as field values in the
        // first test, and text without them yields no address.
        val file = File.createTempFile("poa", ".jpg").apply { writeText(photo) }
        val intent = Intent(app, SNSAppActivity::class.java).putExtra(SNSAppActivity.EXTRA_SCREEN, SNSAppActivity.SCREEN_PROOF_OF_ADDRESS)
            .putExtra(SNSAppActivity.EXTRA_DOCUMENT, Document(DocumentType(type), "DE", "UTILITY_BILL", file.path))
        val screen = Screen(Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup().get())
        screen.activity.supportFragmentManager.setFragmentResultListener(PreviewPhotoFragment.DOCUMENT_UPLOADED, screen.activity) { _, result ->
            screen.uploaded = result
        }
        return screen
    }

    private fun fields(screen: Screen) = views(screen.activity.window.decorView).filterIsInstance<EditText>()

    /**
     * Continue and submit share this id; the view counts only once it exists and is shown.
     */
    private fun continueButton(screen: Screen) = await { screen.activity.findViewById<TextView>(R.id.sns_continue)?.takeIf { it.isShown } }

    @Test
    fun addressReadOffTheDocumentIsCheckedAndSent() {
        server.addPoaStepSettings("PROOF_OF_RESIDENCE", true, "UTILITY_BILL")
        val screen = open("PROOF_OF_RESIDENCE", "street: Main St\ncity: Berlin")
        // Waiting for the preview drawable keeps the click from firing before the photo has
        // loaded.
        await { screen.activity.findViewById<ImageView>(R.id.sns_photo).drawable }
        continueButton(screen).performClick()

        val fields = await { fields(screen).takeIf { it.size == 2 } }
        assertEquals(listOf("Main St", "Berlin"), fields.map { it.text.toString() })
        assertEquals("Street and number", fields[0].hint)
        val texts = views(screen.activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Your address", "Street", "City", "Submit")))

        // An empty street must block submission: the field shows an error, no upload result is
        // posted and no address is stored for the applicant.
        fields[0].setText("")
        continueButton(screen).performClick()
        val street = await { fields(screen).firstOrNull { it.error != null } }
        assertEquals("Required" to "Street and number", street.error.toString() to street.hint)
        assertNull(screen.uploaded)
        assertNull(server.info(applicant))

        street.setText("Side St 2")
        continueButton(screen).performClick()
        val document = await { screen.uploaded }.getParcelable<Document>(PreviewPhotoFragment.DOCUMENT_UPLOADED)
        assertEquals("PROOF_OF_RESIDENCE", document!!.type.value)
        // The JSON is compared as one string, so key order matters: city comes before street.
        assertEquals("{\"city\":\"Berlin\",\"street\":\"Side St 2\"}", server.info(applicant).toString())
    }

    @Test
    fun withNoCheckAskedOrNoAddressFoundTheUploadGoesOnAtOnce() {
        server.addPoaStepSettings("NO_CHECK", false, "UTILITY_BILL")
        // NO_ADDRESS gets no step settings and its photo has no address lines; both runs share one
        // applicant, so info must stay null throughout.
        for ((type, photo) in listOf("NO_CHECK" to "street: Main St", "NO_ADDRESS" to "a photo without text")) {
            val screen = open(type, photo)
            continueButton(screen).performClick()
            await { screen.uploaded }
            assertNull(server.info(applicant))
        }
    }
}
