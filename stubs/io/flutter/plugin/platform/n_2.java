// Stand-in for the Flutter engine's platform-view registry: view factories by view type.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class n_2 implements g_2 {
    public final Map<String, Object> a = new HashMap<>();

    public boolean k(String viewType, Object factory) {
        return a.putIfAbsent(viewType, factory) == null;
    }
}
