// Stands in for CameraX's audio stream owner: its audio source (g).
package androidx.camera.video.internal.audio;

public class AudioStreamOwner {
    public final AudioSource g;

    public AudioStreamOwner(AudioSource source) {
        g = source;
    }
}
