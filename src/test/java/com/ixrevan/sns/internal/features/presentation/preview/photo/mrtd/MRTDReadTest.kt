package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.KinegramMRTDDocument
import com.ixrevan.sns.internal.features.data.model.common.MRTDDocument
import com.ixrevan.sns.internal.features.data.model.common.StandardMRTDDocument
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowIsoDep
import server.VerificationServer
import java.io.File
import java.util.ArrayDeque

@RunWith(RobolectricTestRunner::class)
class MRTDReadTest {
    private val server = VerificationServer().apply { addApplicant("token") }
    private val locator = ServiceLocator(RuntimeEnvironment.getApplication(), server.baseUrl, { "token" }).also { SNS.serviceLocator = it }
    private val ok = byteArrayOf(0x90.toByte(), 0)

    @After
    fun close() = server.close()

    private fun image() = runBlocking {
        locator.documentRepository.uploadDocumentFile("-", "DE", File.createTempFile("chip", ".jpg").apply { writeText("photo") }, "PASSPORT").imageId.toString()
    }

    private fun standard(image: String) = StandardMRTDDocument(image, "DE", "PASSPORT", "L898902C<369080619406236")

    private fun kinegram(image: String, password: String = "123456") =
        KinegramMRTDDocument(image, "DE", "PASSPORT", password, "AA", "challenge", "session-9", "wss://kinegram", "en")

    /** Opens the read screen, hands it a tag whose chip gives the answers, and returns what it shows in the end. */
    private fun read(document: MRTDDocument, vararg answers: ByteArray): Pair<String, Int> {
        val intent = Intent(RuntimeEnvironment.getApplication(), SNSAppActivity::class.java)
            .putExtra(SNSAppActivity.EXTRA_SCREEN, SNSAppActivity.SCREEN_MRTD_READ).putExtra(SNSAppActivity.EXTRA_DOCUMENT, document)
        val activity = Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup().get()
        val screen = activity.supportFragmentManager.fragments.single() as SNSMRTDReadFragment
        screen.viewModel.read(ShadowIsoDep.newInstance().also { shadowOf(it).setTransceiveResponseQueue(ArrayDeque(answers.toList())) })
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = screen.viewModel.viewState.value as? SNSMRTDReadViewModel.ViewState
            if (state?.result != null) return activity.findViewById<TextView>(R.id.sns_mrtd_status).text.toString() to state.progress
            Thread.sleep(10)
        }
        throw AssertionError("Timed out")
    }

    @Test
    fun bothKindsReadTheChipAndSubmitIt() {
        val image = image()
        val files = listOf("dg1", "dg2", "sod").map { it.toByteArray() + ok }
        assertEquals("The chip is read" to 100, read(standard(image), ok, ok, ok, files[0], ok, files[1], ok, files[2]))
        assertEquals("[\"ZGcx\",\"ZGcy\",\"c29k\"]", server.scans[0]["data"].toString())
        assertEquals("Unknown error" to 100, read(standard(image), ok, ok, ok, files[0], ok, files[1], ok, files[2]))

        assertEquals("The chip is read" to 100, read(kinegram(image()), ok, ok))
        assertEquals("\"session-9\"", server.scans[2]["kinegramSessionId"].toString())
    }

    @Test
    fun failedReadsSubmitNothing() {
        val denied = byteArrayOf(0x63, 0)
        assertEquals("Authentication failed", read(kinegram(image(), "000000"), ok, denied).first)
        assertEquals("Authentication failed", read(standard(image()), ok, denied).first)
        assertEquals("Tag was lost", read(kinegram(image())).first)
        assertEquals("Tag was lost", read(standard(image()), ok, ok).first)
        assertEquals("The chip answered 6A82", read(standard(image()), ok, ok, byteArrayOf(0x6A, 0x82.toByte())).first)
        assertEquals(0, server.scans.size)
    }
}
