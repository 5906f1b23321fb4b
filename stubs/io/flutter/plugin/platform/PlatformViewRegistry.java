// Stand-in for the Flutter engine's PlatformViewRegistry.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewType, Object factory);
}
