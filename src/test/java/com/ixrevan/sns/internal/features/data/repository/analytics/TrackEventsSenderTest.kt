/*
 * Sends one analytics batch through a ServiceLocator built with a session id. The server must
 * receive it tagged with that session. Once the server is closed, sending returns false instead of
 * throwing.
 */
package com.ixrevan.sns.internal.features.data.repository.analytics

import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.VerificationServer

@RunWith(RobolectricTestRunner::class)
class TrackEventsSenderTest {

    @Test
    fun sendsBatchWithSessionId() = runBlocking {
        val server = VerificationServer()
        server.addApplicant("token")
        val locator = ServiceLocator(RuntimeEnvironment.getApplication(), server.baseUrl, { "token" }, "session-1")
        assertTrue(locator.trackEventsSender.sendEvents(listOf(SNSTrackEvents("started", mapOf("step" to "1")))))
        // The server records each batch as the session id, a colon, and the JSON array of its
        // events.
        assertEquals(listOf("session-1: [{\"eventType\":\"started\",\"payload\":{\"step\":\"1\"}}]"), server.events)
        server.close()
        assertFalse(locator.trackEventsSender.sendEvents(listOf(SNSTrackEvents("stopped"))))
    }
}
