// Stands in for CameraX's BufferProvider.State.
package bufferstate;

public enum BufferState {
    ACTIVE,
    INACTIVE
}
