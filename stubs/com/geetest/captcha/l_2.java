// Stands in for the captcha widget's result (renamed).
package com.geetest.captcha;

public class l_2 {
}
