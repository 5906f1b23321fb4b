// Stand-in for the Flutter engine's platform-view registry: view factories by view type.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistryImpl implements PlatformViewRegistry {
    public final Map<String, Object> viewFactories = new HashMap<>();

    @Override
    public boolean registerViewFactory(String viewType, Object factory) {
        return viewFactories.putIfAbsent(viewType, factory) == null;
    }
}
