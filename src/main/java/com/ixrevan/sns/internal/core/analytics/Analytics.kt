/*
 * Sends the screens' analytics to the server: AnalyticsDelegate launches each send on its scope so
 * callers never wait. It builds a screenOpen or buttonClick event whose payload names the screen,
 * the step and, for clicks, the control, plus any extra args as text.
 */
package com.ixrevan.sns.internal.core.analytics

import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.internal.features.data.repository.analytics.TrackEventsSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The screens that analytics events name. */
internal enum class Screen { Other, ProofOfAddressFormScreen }

/** The controls whose clicks analytics events name. */
internal enum class Control { ContinueButton, SkipButton }

/**
 * Sends the screens' analytics events to the server through the SDK's TrackEventsSender.
 */
internal class AnalyticsDelegate(private val scope: CoroutineScope, private val sender: TrackEventsSender) {

    fun trackButtonClick(screen: Screen, step: String, control: Control, args: Map<String, Any?> = emptyMap()) {
        scope.launch { sender.trackButtonClick(screen, step, control, args) }
    }

    fun trackScreenOpen(screen: Screen, step: String) {
        scope.launch { sender.sendEvents(listOf(SNSTrackEvents("screenOpen", mapOf("screen" to screen.name, "step" to step)))) }
    }
}

/** Sends the click of control on screen, for step, with args. */
internal suspend fun TrackEventsSender.trackButtonClick(screen: Screen, step: String, control: Control, args: Map<String, Any?>) {
    // A key in args that matches screen, step or control replaces it, because the right-hand map
    // wins in plus; null values become the text "null".
    val payload = mapOf("screen" to screen.name, "step" to step, "control" to control.name) +
        args.mapValues { it.value.toString() }
    sendEvents(listOf(SNSTrackEvents("buttonClick", payload)))
}
