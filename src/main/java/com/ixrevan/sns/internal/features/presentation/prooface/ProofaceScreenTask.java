/*
 * Calls a Kotlin function from Java synchronously on the caller's thread, discarding whatever it
 * returns.
 */
package com.ixrevan.sns.internal.features.presentation.prooface;

import kotlin.jvm.functions.Function0;

/** The face-proof screen's posted lambda: runs the given function. */
public final class ProofaceScreenTask {
    public static void run(Function0<?> function) {
        function.invoke();
    }
}
