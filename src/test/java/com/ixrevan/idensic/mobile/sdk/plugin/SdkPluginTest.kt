/*
 * Drives the Flutter plugin end to end against a local VerificationServer. Dart calls come in
 * through a test BinaryMessenger, and the SDK activity is built from the intent that the launch
 * call records. Every callback the plugin sends back to Dart is kept as one line of text. The test
 * checks the order of statuses, errors and events, then invokes a bridge method directly.
 */
package com.ixrevan.idensic.mobile.sdk.plugin

import android.view.View
import com.ixrevan.sns.R
import com.ixrevan.sns.await
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.core.common.SNS
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.VerificationServer

@RunWith(RobolectricTestRunner::class)
class SdkPluginTest {
    private val server = VerificationServer()
    private val messenger = BinaryMessenger()
    /**
     * Each callback from the plugin, kept in arrival order as its method and its non-null
     * arguments joined by spaces.
     */
    private val flutter = ArrayList<String>()

    @After
    fun close() = server.close()

    @Test
    fun theBuiltSdkSendsItsStatesErrorsAndEventsToFlutter() {
        server.addApplicant("token")
        server.exitSurveyOptions += "slow"
        // Stands in for the Dart side of the channel. listOfNotNull drops absent arguments, so a
        // status change with only newStatus becomes "onStatusChanged Ready".
        messenger.dart["idensic_mobile_sdk"] = MethodChannel.MethodCallHandler { call, _ ->
            flutter += listOfNotNull<Any>(call.method, call.argument("newStatus"), call.argument("prevStatus"), call.argument("message"), call.argument("eventType")).joinToString(" ")
        }
        val app = RuntimeEnvironment.getApplication()
        val plugin = IdensicMobileSdkPlugin().apply { onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger)) }
        // An unknown method is answered with notImplemented rather than an error.
        assertEquals("notImplemented", messenger.send("idensic_mobile_sdk", MethodCall("dismiss", emptyMap<String, Any>())).outcome)

        val reply = messenger.send("idensic_mobile_sdk", MethodCall("launchSNSMobileSDK",
            mapOf("apiUrl" to server.baseUrl, "accessToken" to "token", "screen" to SNSAppActivity.SCREEN_EXIT_SURVEY)))
        assertEquals(listOf("success", "Ready"), listOf(reply.outcome, reply.value))
        // The launch call only starts an activity, so the activity is built here from the intent
        // the app recorded.
        val activity = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val skip = await { activity.findViewById<View>(R.id.sns_skip)?.takeIf { it.isEnabled && activity.findViewById<View>(R.id.sns_continue)?.isShown == true } }
        SNS.serviceLocator.commonRepository().reportError(IllegalStateException("no camera"), "TYPE_UNKNOWN")
        // Waits for Ready, the first error and the Failed status before the second report, so the
        // recorded order is fixed.
        await { flutter.takeIf { it.size >= 3 } }
        SNS.serviceLocator.commonRepository().reportError(IllegalStateException("no microphone"), "TYPE_UNKNOWN")
        skip.performClick()
        // The second error adds only an onError line, because the status is already Failed; the
        // skip click then adds the event and Closed.
        await { flutter.takeIf { it.size >= 6 } }
        assertEquals(listOf("onStatusChanged Ready", "onError no camera", "onStatusChanged Failed Ready", "onError no microphone",
            "onEvent buttonClick", "onStatusChanged Closed Failed"), flutter)

        // Calls the bridge directly, with no SDK trigger; exactly one more line has to arrive.
        plugin.bridge.invoke("onTokenExpired", mapOf("applicantId" to "a-1"))
        await { flutter.takeIf { it.size == 7 } }
        assertEquals("onTokenExpired", flutter.last())
    }
}
