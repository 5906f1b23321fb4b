package com.ixrevan.idensic.mobile.sdk.plugin;

/**
 * The SDK's Flutter plug-in: calls the Flutter side on its channel.
 */
public class MethodCallHandler {
    public final T7.r_2 channel;

    public MethodCallHandler(T7.r_2 channel) {
        this.channel = channel;
    }
}
