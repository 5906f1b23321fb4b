/*
 * Serves Flutter's launchSNSMobileSDK call: it builds an SNSMobileSDK for the given server and
 * token, launches the named screen and answers with the SDK's state as text. The builder's state,
 * error and event handlers each post a DispatchRunnable onto the main looper, whatever thread the
 * SDK calls them from.
 */
package com.ixrevan.idensic.mobile.sdk.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixrevan.sns.internal.features.presentation.esign.SNSMobileSDK;
import com.ixrevan.sns.internal.features.presentation.esign.SNSMobileSDKBuilder;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The SDK's Flutter plug-in: launchSNSMobileSDK builds the SDK and launches it; the SDK's state
 * changes, errors and events go back to Flutter on the main thread, on its channel.
 */
public class MethodCallHandler implements MethodChannel.MethodCallHandler {
    /**
     * Public so that MethodCallHandler$buildSdk$stateHandler$1 can send state changes on it.
     */
    public final MethodChannel channel;
    public Context context;

    public MethodCallHandler(MethodChannel channel) {
        this.channel = channel;
    }

    public MethodCallHandler(Context context, MethodChannel channel) {
        this(channel);
        this.context = context;
        // Registering here sends every call on this channel to onMethodCall.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Any other method name gets notImplemented and builds nothing.
        if (!"launchSNSMobileSDK".equals(call.method)) {
            result.notImplemented();
            return;
        }
        // A missing argument arrives as null, and the token lambda returns this same string on
        // every request.
        var sdk = buildSdk((String) call.argument("apiUrl"), (String) call.argument("accessToken"));
        sdk.launch((String) call.argument("screen"));
        result.success(String.valueOf(sdk.getState()));
    }

    public SNSMobileSDK buildSdk(String apiUrl, String accessToken) {
        // One main-looper Handler is shared by all three callbacks of this SDK instance.
        var main = new Handler(Looper.getMainLooper());
        return new SNSMobileSDKBuilder(context, apiUrl, () -> accessToken)
                .withStateChangedHandler((newState, prevState) -> {
                    main.post(new app.media.codec.DispatchRunnable(this, newState, prevState, 20));
                    // The handlers are Kotlin functions returning Unit, so the Java lambdas return
                    // null.
                    return null;
                })
                .withErrorHandler(error -> {
                    main.post(new app.camera.buffer.DispatchRunnable(18, this, error));
                    return null;
                })
                .withEventHandler(event -> {
                    main.post(new app.camera.buffer.DispatchRunnable(19, event, this));
                    return null;
                })
                .build();
    }
}
