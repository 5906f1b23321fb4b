// Stands in for the captcha widget's view class (renamed): its posted lambdas run the given function; b_2 its script bridge.
package com.geetest.captcha.views;

import kotlin.jvm.functions.Function0;

public class a_2 {
    public static void a(Function0<?> function) {
        function.invoke();
    }

    public static class b_2 {
        public final java.util.function.Consumer<String> listener;

        public b_2(java.util.function.Consumer<String> listener) {
            this.listener = listener;
        }
    }

    public static class a_3 {
        public static void a(Function0<?> function) {
            function.invoke();
        }
    }
}
