// Stands in for AndroidX fragment's FragmentTransitionImpl (renamed).
package androidx.fragment.app;

public class z0_2 {
}
