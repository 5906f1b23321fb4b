// Stands in for the media player's video renderer listener.
package player;

public interface VideoRendererListener {
}
