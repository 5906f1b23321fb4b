// The SDK's own MRTD-screen lambda (runs the given function), held here only while src/main/java's mrtd package is left out; it moves there when that package joins.
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.functions.Function0;

public final class c_2 {
    public static void a(Function0<?> function) {
        function.invoke();
    }
}
