/*
 * Invokes the given function at once on the calling thread and drops its result.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading;

import kotlin.jvm.functions.Function0;

/** The fingerprint tools' threading lambda: runs the given function. */
public final class ThreadingTask {
    public static void run(Function0<?> function) {
        function.invoke();
    }
}
