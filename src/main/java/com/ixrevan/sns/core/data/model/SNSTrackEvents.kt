/*
 * An analytics event, serializable so a list of them can be sent as JSON.
 */
package com.ixrevan.sns.core.data.model

import kotlinx.serialization.Serializable

@Serializable
class SNSTrackEvents(val eventType: String, val payload: Map<String, String> = emptyMap())
