/*
 * Runs the exit survey screen against a VerificationServer that supplies the options and their
 * strings. open sets these up, points SNS.serviceLocator at the server and builds the activity.
 * The tests find checkboxes and shown texts by walking the window's view tree with views. They
 * cover continuing after picking a reason, which survives recreation, shows thanks and finishes
 * two seconds later. They also cover skipping, which finishes at once, and a survey with no
 * options, which reports an error.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.await
import com.ixrevan.sns.views
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.VerificationServer

@RunWith(RobolectricTestRunner::class)
class ExitSurveyTest {
    private val server = VerificationServer()

    @After
    fun close() = server.close()

    private fun open(vararg options: String): ActivityController<SNSAppActivity> {
        // Options and strings are stored before the activity is built, so the screen gets them on
        // its first load.
        server.exitSurveyOptions += options
        server.strings += mapOf(
            "sns_exit_survey_title" to "Why do you leave?",
            "sns_exit_survey_option_slow" to "Too slow",
            "sns_exit_survey_option_docs" to "No documents at hand",
            "sns_exit_survey_action_continue" to "Continue",
            "sns_exit_survey_action_skip" to "Skip",
            "sns_exit_survey_thanks" to "Thank you",
        )
        server.addApplicant("token")
        val app = RuntimeEnvironment.getApplication()
        SNS.serviceLocator = ServiceLocator(app, server.baseUrl, { "token" })
        val intent = Intent(app, SNSAppActivity::class.java).putExtra(SNSAppActivity.EXTRA_SCREEN, SNSAppActivity.SCREEN_EXIT_SURVEY)
        return Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup()
    }

    private fun checkItems(activity: SNSAppActivity) = views(activity.window.decorView).filterIsInstance<CheckBox>()

    /**
     * Only shown views count, so hidden labels stay out of the list.
     */
    private fun texts(activity: SNSAppActivity) = views(activity.window.decorView).filterIsInstance<TextView>()
        .filter { it.isShown }.map { it.text.toString() }

    @Test
    fun continueShowsThanksTracksReasonsAndFinishesAfterTwoSeconds() {
        // "unlabelled" has no string on the server and gets no checkbox, so only two items appear.
        val controller = open("slow", "docs", "unlabelled")
        var activity = controller.get()
        val items = await { checkItems(activity).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Too slow", "No documents at hand"), items.map { it.text.toString() })
        assertTrue(texts(activity).containsAll(listOf("Why do you leave?", "Continue", "Skip")))
        // Continue stays disabled until some reason is checked.
        assertFalse(activity.findViewById<View>(R.id.sns_continue).isEnabled)

        items[0].performClick()
        await { activity.findViewById<View>(R.id.sns_continue).takeIf { it.isEnabled } }

        // Recreating the activity must keep the first box checked and Continue enabled.
        controller.recreate()
        activity = controller.get()
        val restored = await { checkItems(activity).takeIf { it.isNotEmpty() } }
        assertEquals(listOf(true, false), restored.map { it.isChecked })
        assertTrue(activity.findViewById<View>(R.id.sns_continue).isEnabled)

        activity.findViewById<View>(R.id.sns_continue).performClick()
        await { texts(activity).takeIf { "Thank you" in it } }
        // After Continue, the options are gone and only the thanks state is shown.
        assertTrue(checkItems(activity).isEmpty())
        assertNotNull(activity.findViewById<ImageView>(R.id.sns_success_icon).drawable)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sns_skip).visibility)
        val event = await { server.events.firstOrNull() }
        // The tracked event names the button and the chosen reasons; passing the event as the
        // message shows it if the check fails.
        assertTrue(event, "ContinueButton" in event && "[slow]" in event)

        assertFalse(activity.isFinishing)
        // Advances the main looper by two seconds of virtual time so the delayed finish can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        await { activity.takeIf { it.isFinishing } }
        // A finish through the survey records a user exit as the finish reason.
        assertTrue(SNS.serviceLocator.commonRepository().finishReason.value is FinishReason.UserExit)
    }

    @Test
    fun skipTracksTheClickAndFinishesAtOnce() {
        val activity = open("slow").get()
        await { checkItems(activity).takeIf { it.isNotEmpty() } }
        activity.findViewById<View>(R.id.sns_skip).performClick()
        await { activity.takeIf { it.isFinishing } }
        // Skip finishes the activity without the two-second delay, and still tracks its click.
        assertTrue(await { server.events.firstOrNull() }.contains("SkipButton"))
    }

    @Test
    fun withoutOptionsTheErrorIsReportedAndNothingShown() {
        val activity = open().get()
        val error = await { SNS.serviceLocator.commonRepository().error.value }
        // With no options, the error goes to the common repository, and no checkbox or text is
        // shown.
        assertEquals("Exit Survey is enabled but doesn't have any options.", error.message)
        assertTrue(checkItems(activity).isEmpty())
        assertNull(texts(activity).firstOrNull { it.isNotEmpty() })
    }
}
