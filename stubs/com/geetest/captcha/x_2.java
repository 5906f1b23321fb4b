// Stands in for the captcha widget's web bridge (renamed).
package com.geetest.captcha;

import java.util.function.Consumer;

public class x_2 {
    public final Consumer<String> listener;

    public x_2(Consumer<String> listener) {
        this.listener = listener;
    }

    public static void a(x_2 self, String message) {
        self.listener.accept(message);
    }
}
