// Stands in for the media player's video size under its renamed name (media.FrameSize).
package Y0;

public interface b0_2 {
}
