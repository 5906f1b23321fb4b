// Stand-in for the Flutter engine's PlatformViewRegistry.
package io.flutter.plugin.platform;

public interface g_2 {
}
