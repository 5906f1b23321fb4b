/*
 * Stores a permission-request result map on a screen object for later reading.
 */
package com.ixrevan.sns.internal.features.presentation.camera;

import java.util.Map;

/** The SDK camera screen's permission-result hook: keeps the answers per permission. */
public class CameraPermissionsHook {
    public Map<String, Boolean> permissions;

    public static void onResult(CameraPermissionsHook screen, Map result) {
        // Each call replaces the previous map rather than merging into it.
        screen.permissions = result;
    }
}
