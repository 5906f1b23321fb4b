// Stands in for AndroidX fragment's special-effects operation (renamed): its fragment (c).
package androidx.fragment.app;

public class G0_2 {
    public final H_2 c;

    public G0_2(H_2 fragment) {
        c = fragment;
    }
}
