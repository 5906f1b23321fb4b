// Stands in for AndroidX fragment's transition helper (renamed): the platform transition impl (a).
package androidx.fragment.app;

public class u0_2 {
    public static z0_2 a = new z0_2();
}
