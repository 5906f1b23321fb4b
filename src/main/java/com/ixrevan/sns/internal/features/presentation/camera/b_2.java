package com.ixrevan.sns.internal.features.presentation.camera;

import java.util.Map;

/** The SDK camera screen's permission-result hook (a): keeps the answers per permission. */
public class b_2 {
    public Map<String, Boolean> permissions;

    public static void a(b_2 screen, Map result) {
        screen.permissions = result;
    }
}
