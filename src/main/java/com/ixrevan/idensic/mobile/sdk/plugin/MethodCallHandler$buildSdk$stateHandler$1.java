/*
 * Turns an SDK state change into a Flutter onStatusChanged call, sending both states as text under
 * newStatus and prevStatus on the handler's channel.
 */
package com.ixrevan.idensic.mobile.sdk.plugin;

import com.ixrevan.sns.core.data.model.SNSSDKState;

import java.util.HashMap;

/**
 * The SDK's state handler: sends each state change to Flutter as onStatusChanged.
 */
public final class MethodCallHandler$buildSdk$stateHandler$1 {
    public static void a(MethodCallHandler handler, SNSSDKState newState, SNSSDKState prevState) {
        var arguments = new HashMap<String, Object>();
        arguments.put("newStatus", String.valueOf(newState));
        // A null prevState stays null here, while newStatus is always text, even the text "null".
        arguments.put("prevStatus", prevState == null ? null : prevState.toString());
        handler.channel.invokeMethod("onStatusChanged", arguments);
    }
}
