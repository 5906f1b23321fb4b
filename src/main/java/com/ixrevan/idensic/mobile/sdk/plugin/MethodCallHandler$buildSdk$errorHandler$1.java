/*
 * Turns an SDK exception into a map of its simple class name and message and sends it over the
 * handler's channel.
 */
package com.ixrevan.idensic.mobile.sdk.plugin;

import com.ixrevan.sns.core.data.model.SNSException;

import java.util.HashMap;

/** The SDK's error handler: sends each error to Flutter as onError. */
public final class MethodCallHandler$buildSdk$errorHandler$1 {
    public static void a(MethodCallHandler handler, SNSException exception) {
        var arguments = new HashMap<String, Object>();
        // getSimpleName drops the package, so only the bare class name reaches Flutter.
        arguments.put("exception", exception.getClass().getSimpleName());
        arguments.put("message", exception.getMessage());
        handler.channel.invokeMethod("onError", arguments);
    }
}
