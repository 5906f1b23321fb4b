// The MRTD screen's lambda: runs the given function.
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.functions.Function0;

public final class MrtdScreenTask {
    /**
     * Invokes the function at once on the calling thread and discards its result.
     */
    public static void run(Function0<?> function) {
        function.invoke();
    }
}
