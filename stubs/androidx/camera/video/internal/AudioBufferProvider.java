// Stands in for CameraX's audio buffer provider (renamed).
package androidx.camera.video.internal;

public interface AudioBufferProvider {
}
