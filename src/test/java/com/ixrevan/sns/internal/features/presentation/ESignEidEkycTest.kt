/*
 * UI tests for the eSign, eID and applicant-data screens of SNSAppActivity, plus
 * EKycSourcesResolver, each against its own server applicant. A screen is opened in one of two
 * ways. Either an intent names it after SNS.serviceLocator is pointed at the server, or
 * SNSMobileSDKBuilder launches it, and its listener collects the eSign updates. The tests then
 * wait with await on views, server state or collected updates, because loading happens on the
 * looper and in background work. Each server is closed after its test.
 */
package com.ixrevan.sns.internal.features.presentation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixrevan.sns.R
import com.ixrevan.sns.await
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.SourceConfig
import com.ixrevan.sns.internal.features.presentation.esign.SDKESignUpdated
import com.ixrevan.sns.internal.features.presentation.esign.SNSESignFragment
import com.ixrevan.sns.internal.features.presentation.esign.SNSMobileSDK
import com.ixrevan.sns.internal.features.presentation.esign.SNSMobileSDKBuilder
import com.ixrevan.sns.internal.features.presentation.esign.State
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.EKycSourcesResolver
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.SNSEidMainFragment
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.SNSEidStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.VerificationServer

@RunWith(RobolectricTestRunner::class)
class ESignEidEkycTest {
    private val server = VerificationServer()
    /**
     * Created with the test instance, so each test has its own applicant id; eSign codes go to
     * "esign-" followed by that id.
     */
    private val applicant = server.addApplicant("token")

    @After
    fun close() = server.close()

    /**
     * Replaces the global service locator before building the activity, so the screen talks to
     * this test's server.
     */
    private fun open(screen: String, document: Document? = null): SNSAppActivity {
        val app = RuntimeEnvironment.getApplication()
        SNS.serviceLocator = ServiceLocator(app, server.baseUrl, { "token" })
        val intent = Intent(app, SNSAppActivity::class.java).putExtra(SNSAppActivity.EXTRA_SCREEN, screen).putExtra(SNSAppActivity.EXTRA_DOCUMENT, document)
        return Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup().get()
    }

    /**
     * Expects exactly one fragment; single throws if the activity holds none or several.
     */
    private inline fun <reified F : Fragment> SNSAppActivity.screen() = supportFragmentManager.fragments.single() as F

    /**
     * Polls until the text equals expected, and fails with await's timeout otherwise.
     */
    private fun TextView.shows(expected: String) = await { text.toString().takeIf { it == expected } }

    private fun launchESign(updates: MutableList<SDKESignUpdated>): SNSAppActivity {
        val app = RuntimeEnvironment.getApplication()
        SNSMobileSDKBuilder(app, server.baseUrl) { "token" }.withCommuniqueEventListener("c-1") { updates += it }.build().launch(SNSAppActivity.SCREEN_ESIGN)
        // launch only starts an activity through the app, so it is built here from the intent the
        // app recorded.
        return Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun SNSAppActivity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun eSignShowsTheDocumentsChecksTheCodeAndOpensADocument() {
        server.addESignDocument(applicant, "Lease 7/A", "%PDF".toByteArray())
        val updates = ArrayList<SDKESignUpdated>()
        val activity = launchESign(updates)
        // The cast to a nullable TextView lets await keep polling while the list is still empty.
        val document = await { activity.findViewById<ViewGroup>(R.id.sns_esign_documents).getChildAt(0) as TextView? }
        assertEquals("Lease 7/A", document.text.toString())
        // The first code is sent as soon as the screen loads, with no click.
        val code = await { server.sentCode("esign-$applicant") }
        assertEquals(State.Ready to SNSMobileSDK.State.Ready, await { updates.lastOrNull() }.let { it.status to it.sdkState })
        activity.click(R.id.sns_esign_resend)
        // Each resend has to produce a new code, so takeIf waits until the sent code differs from
        // the previous one.
        val resent = await { server.sentCode("esign-$applicant")?.takeIf { it != code } }
        // Asking the view model directly sends yet another code, which is the one checked next.
        activity.screen<SNSESignFragment>().viewModel.requestOtp()
        val requested = await { server.sentCode("esign-$applicant")?.takeIf { it != resent } }
        activity.findViewById<EditText>(R.id.sns_esign_code).setText(requested)
        activity.click(R.id.sns_esign_check)
        // Signing is confirmed through the submission status, read again on every poll.
        await { runBlocking { SNS.serviceLocator.applicantDataRepository.getSubmissionData() }.getOrThrow().status?.takeIf { it == "signed" } }

        document.performClick()
        val intent = await { shadowOf(activity).nextStartedActivity }
        // Tapping a document fires an ACTION_VIEW intent whose content URI serves the document's
        // bytes.
        assertEquals(Intent.ACTION_VIEW to "content", intent.action to intent.data?.scheme)
        assertEquals("%PDF", activity.contentResolver.openInputStream(intent.data!!)!!.use { it.reader().readText() })
        await { updates.lastOrNull { it.isReady } }
    }

    @Test
    fun eSignLoadFailureShowsReloadAndTheListenerHearsFailures() {
        val updates = ArrayList<SDKESignUpdated>()
        val activity = launchESign(updates)
        // With no documents on the server, the listener hears Failed with this message and a
        // reload button is shown.
        assertEquals(State.Failed("No documents to sign"), await { updates.lastOrNull() }.status)
        assertTrue(activity.findViewById<View>(R.id.sns_esign_reload).isShown)
        server.addESignDocument(applicant, "Lease", "%PDF".toByteArray())
        // The document is added before reloading, so the reload finds it and hides the button.
        activity.click(R.id.sns_esign_reload)
        await { activity.findViewById<ViewGroup>(R.id.sns_esign_documents).getChildAt(0) }
        assertFalse(activity.findViewById<View>(R.id.sns_esign_reload).isShown)
        SNS.serviceLocator.commonRepository().reportError(IllegalStateException("no camera"), "TYPE_UNKNOWN")
        // An SDK-wide error reaches the listener as Failed with no message once the SDK state
        // turns Failed.
        assertEquals(State.Failed(null), await { updates.lastOrNull { it.sdkState == SNSMobileSDK.State.Failed } }.status)
    }

    @Test
    fun eSignWithNoListenerStillSendsTheCode() {
        server.addESignDocument(applicant, "Lease", "%PDF".toByteArray())
        // No listener is set up here; the code must still be sent and the progress view hidden.
        val activity = open(SNSAppActivity.SCREEN_ESIGN)
        await { server.sentCode("esign-$applicant") }
        await { activity.findViewById<View>(R.id.sns_esign_progress).takeIf { !it.isShown } }
    }

    @Test
    fun eidHintFollowsTheScanningState() {
        // The two hint texts come from the server's strings.
        server.strings += mapOf("sns_eid_nfcScan_hint_scanning" to "Hold still", "sns_eid_nfcScan_hint_searching" to "Put the card on the phone")
        val activity = open(SNSAppActivity.SCREEN_EID)
        val screen = activity.screen<SNSEidMainFragment>()
        val (hint, viewModel) = screen.requireView() as TextView to screen.viewModel
        hint.shows("Put the card on the phone")
        // A status is set first so the test can check that starting a scan keeps it and stopping a
        // scan clears it.
        val status = SNSEidStatus().also { viewModel.statusState.value = it }
        viewModel.setScanningState(true)
        hint.shows("Hold still")
        assertEquals(status, viewModel.statusState.value)
        viewModel.setScanningState(false)
        hint.shows("Put the card on the phone")
        assertNull(viewModel.statusState.value)
    }

    @Test
    fun applicantDataDocumentShowsItsMetadataOnATap() {
        val activity = open(SNSAppActivity.SCREEN_APPLICANT_DATA_DOCUMENT, Document(DocumentType("IDENTITY"), "DE", "PASSPORT", "photo.jpg"))
        val view = activity.screen<Fragment>().requireView() as TextView
        // The label starts short, and each tap toggles between it and the label followed by the
        // country and idDocType.
        view.shows("ID_DOC")
        view.performClick()
        view.shows("ID_DOC: {country=DE, idDocType=PASSPORT}")
        view.performClick()
        view.shows("ID_DOC")
    }

    @Test
    fun eKycSourcesByCountry() {
        val resolver = EKycSourcesResolver()
        // DE has a source, FR has an empty list, and GB is configured but not among the countries,
        // so only DE survives.
        val config = AppConfig(eKycConfig = mapOf("DE" to listOf(SourceConfig("bank")), "FR" to emptyList(), "GB" to listOf(SourceConfig("id"))))
        val countries = mapOf("DE" to "Germany", "FR" to "France")
        assertEquals(mapOf("DE" to "Germany"), resolver.resolveSources(countries, config).getOrThrow())
        // An empty source list is logged under this tag and skipped rather than failing the whole
        // result.
        assertEquals(listOf("EKyc: Sources for FR are empty"), ShadowLog.getLogsForTag("KIBANA").map { it.msg })
        // Each pair is an expected message with the countries and config that must produce it: no
        // config, no eKycConfig, no countries, or only countries with empty sources.
        for ((message, args) in listOf("no AppConfig" to (countries to null), "no eKycConfig" to (countries to AppConfig()),
            "no countries" to (emptyMap<String, String>() to config), "no sources configured" to (mapOf("FR" to "France") to config))) {
            assertEquals("E-KYC init failed: $message", resolver.resolveSources(args.first, args.second).exceptionOrNull()?.message)
        }
    }
}
