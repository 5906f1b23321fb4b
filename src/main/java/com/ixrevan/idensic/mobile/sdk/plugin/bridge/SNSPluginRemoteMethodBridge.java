package com.ixrevan.idensic.mobile.sdk.plugin.bridge;

import java.util.Map;

/**
 * Calls a method on the Flutter side with its arguments.
 */
public class SNSPluginRemoteMethodBridge {
    public final T7.r_2 channel;

    public SNSPluginRemoteMethodBridge(T7.r_2 channel) {
        this.channel = channel;
    }

    public static void a(SNSPluginRemoteMethodBridge bridge, String method, Map arguments) {
        bridge.channel.a(method, arguments);
    }
}
