/*
 * Tests the chip-reading screen with both document kinds against a VerificationServer. Each read
 * opens SNSAppActivity on the read screen and hands the view model a tag wrapping the test Chip,
 * or no tag. It waits until the view state has a result and returns the status text with the
 * progress. Reads that end in a result are checked against the scans the server received.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.content.Intent
import android.util.Base64
import android.widget.TextView
import chip.Chip
import chip.ChipTag
import com.ixrevan.sns.R
import com.ixrevan.sns.await
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.KinegramMRTDDocument
import com.ixrevan.sns.internal.features.data.model.common.MRTDDocument
import com.ixrevan.sns.internal.features.data.model.common.StandardMRTDDocument
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.VerificationServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ChipTag::class])
class MRTDReadTest {
    private val server = VerificationServer().apply { addApplicant("token") }
    /**
     * Also installed as SNS.serviceLocator, so the screen and the image helper use the same
     * server.
     */
    private val locator = ServiceLocator(RuntimeEnvironment.getApplication(), server.baseUrl, { "token" }).also { SNS.serviceLocator = it }
    /**
     * The chip's files are built from 500 bytes of it.toByte(), so values wrap past 127.
     */
    private val chip = Chip("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<X7K4021<<9UTO7408122F3204153ZE184226B<<<<<10", ByteArray(500) { it.toByte() })

    @After
    fun close() = server.close()

    /**
     * Each call uploads a fresh photo and returns a new image id to read against.
     */
    private fun image() = runBlocking {
        locator.documentRepository.uploadDocumentFile("-", "DE", File.createTempFile("chip", ".jpg").apply { writeText("photo") }, "PASSPORT").imageId.toString()
    }

    /**
     * This default key reads the test chip; the wrongKey used below does not.
     */
    private fun standard(image: String, key: String = "X7K4021<<974081223204153") = StandardMRTDDocument(image, "DE", "PASSPORT", key)

    private fun kinegram(image: String, password: String = "X7K4021<<974081223204153") =
        KinegramMRTDDocument(image, "DE", "PASSPORT", password, "AA", "challenge", "session-9", "wss://kinegram", "en")

    /** Opens the read screen, hands it the chip's tag (none: a lost tag), and returns what it shows in the end. */
    private fun read(document: MRTDDocument, chip: Chip? = this.chip): Pair<String, Int> {
        val intent = Intent(RuntimeEnvironment.getApplication(), SNSAppActivity::class.java)
            .putExtra(SNSAppActivity.EXTRA_SCREEN, SNSAppActivity.SCREEN_MRTD_READ).putExtra(SNSAppActivity.EXTRA_DOCUMENT, document)
        val activity = Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup().get()
        val screen = activity.supportFragmentManager.fragments.single() as SNSMRTDReadFragment
        screen.viewModel.read(ChipTag.of(chip))
        // Waits for a ViewState with a result; the progress at that point is returned along with
        // the status text.
        val state = await { (screen.viewModel.viewState.value as? SNSMRTDReadViewModel.ViewState)?.takeIf { it.result != null } }
        return activity.findViewById<TextView>(R.id.sns_mrtd_status).text.toString() to state.progress
    }

    @Test
    fun bothKindsReadTheChipAndSubmitIt() {
        val image = image()
        val wrongKey = "X7K4021<<974081333204153"
        assertEquals("The chip is read" to 100, read(standard(image)))
        // The submitted data is each chip file in Base64 without line breaks, in the order of the
        // chip's file map.
        assertEquals(JsonArray(chip.files.values.map { JsonPrimitive(Base64.encodeToString(it, Base64.NO_WRAP)) }), server.scans[0]["data"])
        // Reading the same image again ends in "Unknown error", still at progress 100.
        assertEquals("Unknown error" to 100, read(standard(image)))
        assertEquals("The chip is read" to 100, read(kinegram(image())))
        assertEquals("\"session-9\"", server.scans[2]["kinegramSessionId"].toString())

        assertEquals("Authentication failed", read(kinegram(image(), wrongKey)).first)
        assertEquals("Authentication failed", read(standard(image(), wrongKey)).first)
        assertEquals("Tag was lost", read(kinegram(image()), null).first)
        assertEquals("Tag was lost", read(standard(image()), null).first)
        // Index 2 already held the third read's scan, so none of the four failed reads above added
        // one.
        assertEquals(3, server.scans.size)
    }
}
