package com.ixrevan.idensic.mobile.sdk.plugin

import android.view.View
import com.ixrevan.sns.R
import com.ixrevan.sns.await
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.core.common.SNS
import io.flutter.embedding.engine.plugins.FlutterPlugin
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
    private val messenger = T7.f_2()
    private val flutter = ArrayList<String>()

    @After
    fun close() = server.close()

    @Test
    fun theBuiltSdkSendsItsStatesErrorsAndEventsToFlutter() {
        server.addApplicant("token")
        server.exitSurveyOptions += "slow"
        messenger.dart["idensic_mobile_sdk"] = T7.p_2 { call, _ ->
            flutter += listOfNotNull(call.a, call.a("newStatus"), call.a("prevStatus"), call.a("message"), call.a("eventType")).joinToString(" ")
        }
        val app = RuntimeEnvironment.getApplication()
        val plugin = IdensicMobileSdkPlugin().apply { onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger)) }
        assertEquals("notImplemented", messenger.send("idensic_mobile_sdk", T7.o_2("dismiss", emptyMap())).a)

        val reply = messenger.send("idensic_mobile_sdk", T7.o_2("launchSNSMobileSDK",
            mapOf("apiUrl" to server.baseUrl, "accessToken" to "token", "screen" to SNSAppActivity.SCREEN_EXIT_SURVEY)))
        assertEquals(listOf("success", "Ready"), listOf(reply.a, reply.b))
        val activity = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val skip = await { activity.findViewById<View>(R.id.sns_skip)?.takeIf { it.isEnabled && activity.findViewById<View>(R.id.sns_continue)?.isShown == true } }
        SNS.serviceLocator.commonRepository().reportError(IllegalStateException("no camera"), "TYPE_UNKNOWN")
        await { flutter.takeIf { it.size >= 3 } }
        SNS.serviceLocator.commonRepository().reportError(IllegalStateException("no microphone"), "TYPE_UNKNOWN")
        skip.performClick()
        await { flutter.takeIf { it.size >= 6 } }
        assertEquals(listOf("onStatusChanged Ready", "onError no camera", "onStatusChanged Failed Ready", "onError no microphone",
            "onEvent buttonClick", "onStatusChanged Closed Failed"), flutter)

        plugin.bridge.invoke("onTokenExpired", mapOf("applicantId" to "a-1"))
        await { flutter.takeIf { it.size == 7 } }
        assertEquals("onTokenExpired", flutter.last())
    }
}
