// Stand-in for AndroidX ViewCompat's view map (renamed internals).
package views;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
