/*
 * Waits on a provider future and stores its result, with the lifecycle owner, on a CameraX
 * instance. get() blocks until the future completes; if it fails, the error is logged and both
 * fields keep their earlier values.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The SDK's camera: bound to a lifecycle once its camera provider is ready.
 */
public class CameraX {
    public Object cameraProvider;
    public LifecycleOwner lifecycleOwner;

    public static void a(ListenableFuture providerFuture, CameraX cameraX, LifecycleOwner owner) {
        try {
            cameraX.cameraProvider = providerFuture.get();
            cameraX.lifecycleOwner = owner;
        } catch (Exception e) {
            Log.e("CameraX", "Camera provider is not available", e);
        }
    }
}
