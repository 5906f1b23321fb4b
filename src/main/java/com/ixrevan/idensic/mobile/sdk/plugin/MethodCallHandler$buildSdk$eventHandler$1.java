/*
 * Turns an SDK event into a map of its type and payload and sends it over the handler's channel.
 */
package com.ixrevan.idensic.mobile.sdk.plugin;

import com.ixrevan.sns.core.data.listener.SNSEvent;

import java.util.HashMap;

/** The SDK's event handler: sends each event to Flutter as onEvent. */
public final class MethodCallHandler$buildSdk$eventHandler$1 {
    public static void a(SNSEvent event, MethodCallHandler handler) {
        var arguments = new HashMap<String, Object>();
        // The two keys are the names the Flutter side must read.
        arguments.put("eventType", event.getEventType());
        arguments.put("payload", event.getPayload());
        handler.channel.invokeMethod("onEvent", arguments);
    }
}
