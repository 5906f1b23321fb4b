/*
 * Forwards a method call and its arguments to Flutter over the channel; invoke posts the work onto
 * the main looper, and a makes the invokeMethod call itself on whatever thread runs it.
 */
package com.ixrevan.idensic.mobile.sdk.plugin.bridge;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Calls a method on the Flutter side with its arguments.
 */
public class SNSPluginRemoteMethodBridge {
    public final MethodChannel channel;

    public SNSPluginRemoteMethodBridge(MethodChannel channel) {
        this.channel = channel;
    }

    /** Calls method on the Flutter side with arguments, from the main thread. */
    public void invoke(String method, Map arguments) {
        // Each call makes a new main-looper Handler, and invoke returns before Flutter is called.
        new Handler(Looper.getMainLooper()).post(new app.media.codec.DispatchRunnable(this, method, arguments, 21));
    }

    public static void a(SNSPluginRemoteMethodBridge bridge, String method, Map arguments) {
        bridge.channel.invokeMethod(method, arguments);
    }
}
