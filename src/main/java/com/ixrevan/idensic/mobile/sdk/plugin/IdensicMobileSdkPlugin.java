/*
 * Attaches the SDK to the Flutter engine by opening one method channel and wiring both directions
 * on it. Calls from Flutter go to a MethodCallHandler, and calls to Flutter go through the bridge,
 * which is kept in a field.
 */
package com.ixrevan.idensic.mobile.sdk.plugin;

import com.ixrevan.idensic.mobile.sdk.plugin.bridge.SNSPluginRemoteMethodBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * The SDK's Flutter plug-in, as the engine attaches it: its channel, the handler of the calls from
 * Flutter and the bridge that calls the Flutter side.
 */
public class IdensicMobileSdkPlugin implements FlutterPlugin {
    public SNSPluginRemoteMethodBridge bridge;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The channel name must match the name the Flutter side uses, or no calls get through.
        var channel = new MethodChannel(binding.getBinaryMessenger(), "idensic_mobile_sdk");
        // The handler is not kept in a field, so nothing here holds a reference to it after this
        // call.
        new MethodCallHandler(binding.getApplicationContext(), channel);
        bridge = new SNSPluginRemoteMethodBridge(channel);
    }
}
