// Stand-in for the Flutter engine's renderer (its texture registry); the camera handler only keeps it.
package io.flutter.embedding.engine.renderer;

/**
 * Empty in this stub; Flutter's renderer creates and releases textures for the engine.
 */
public class FlutterRenderer {
}
