/*
 * Declares a callback that receives a permission result and can request permissions for a codec
 * request.
 */
package app.permission.callback;

import app.media.codec.MediaCodecRequest;

import results.PermissionResult;

import android.content.Context;

public interface PermissionResultCallback {
    void onPermissionResult(PermissionResult result);

    void requestPermissions(Context context, MediaCodecRequest req, PermissionResult result);
}
