// Stands in for the captcha view's posted script callback (renamed).
package com.geetest.captcha.views;

public final class a_2$b_2$a {
    public static void a(a_2.b_2 bridge, String message) {
        bridge.listener.accept(message);
    }
}
