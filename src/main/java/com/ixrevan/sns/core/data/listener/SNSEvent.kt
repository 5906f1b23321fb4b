package com.ixrevan.sns.core.data.listener

/** An event of the SDK that its event handler hands on: its type and payload. */
open class SNSEvent(val eventType: String, val payload: Map<String, Any?> = emptyMap())
