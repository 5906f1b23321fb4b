/*
 * Hands event lists to a LogCacher sink and reports the sink's Boolean result unchanged, adding no
 * batching, filtering or retry of its own.
 */
package com.ixrevan.sns.internal.features.data.repository.analytics

import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.internal.log.cacher.LogCacher

internal class TrackEventsSender(
    private val sink: LogCacher<List<SNSTrackEvents>>
) {

    suspend fun sendEvents(events: List<SNSTrackEvents>): Boolean {
        return sink.send(events)
    }
}
