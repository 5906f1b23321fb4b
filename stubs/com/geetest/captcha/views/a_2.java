// Stands in for the captcha widget's view class (renamed): its posted lambdas run the given function.
package com.geetest.captcha.views;

import kotlin.jvm.functions.Function0;

public class a_2 {
    public static void a(Function0<?> function) {
        function.invoke();
    }

    public static class a_3 {
        public static void a(Function0<?> function) {
            function.invoke();
        }
    }
}
