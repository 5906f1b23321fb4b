// Stands in for CameraX's audio buffer provider.
package androidx.camera.video.internal;

public interface AudioBufferProvider {
}
