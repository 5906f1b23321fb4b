// Stands in for AndroidX's Fragment (renamed): its enter transition callback.
package androidx.fragment.app;

public class H_2 {
    public Object enterTransitionCallback;

    public Object getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}
