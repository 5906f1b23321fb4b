package com.ixrevan.idensic.mobile.sdk.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixrevan.sns.internal.features.presentation.esign.SNSMobileSDK;
import com.ixrevan.sns.internal.features.presentation.esign.SNSMobileSDKBuilder;

/**
 * The SDK's Flutter plug-in: launchSNSMobileSDK builds the SDK and launches it; the SDK's state
 * changes, errors and events go back to Flutter on the main thread, on its channel.
 */
public class MethodCallHandler implements T7.p_2 {
    public final T7.r_2 channel;
    public Context context;

    public MethodCallHandler(T7.r_2 channel) {
        this.channel = channel;
    }

    public MethodCallHandler(Context context, T7.r_2 channel) {
        this(channel);
        this.context = context;
        channel.b(this);
    }

    @Override
    public void onMethodCall(T7.o_2 call, T7.q_2 result) {
        if (!"launchSNSMobileSDK".equals(call.a)) {
            result.notImplemented();
            return;
        }
        var sdk = buildSdk((String) call.a("apiUrl"), (String) call.a("accessToken"));
        sdk.launch((String) call.a("screen"));
        result.success(String.valueOf(sdk.getState()));
    }

    public SNSMobileSDK buildSdk(String apiUrl, String accessToken) {
        var main = new Handler(Looper.getMainLooper());
        return new SNSMobileSDKBuilder(context, apiUrl, () -> accessToken)
                .withStateChangedHandler((newState, prevState) -> {
                    main.post(new app.media.codec.DispatchRunnable(this, newState, prevState, 20));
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
