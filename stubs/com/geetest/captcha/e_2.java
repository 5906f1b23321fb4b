// Stands in for the captcha widget's controller (renamed).
package com.geetest.captcha;

import java.util.function.Consumer;

public class e_2 {
    public final Consumer<l_2> listener;

    public e_2(Consumer<l_2> listener) {
        this.listener = listener;
    }

    public static void a(e_2 self, l_2 result) {
        self.listener.accept(result);
    }
}
