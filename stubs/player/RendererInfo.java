// Stands in for the media player's renderer info.
package player;

public class RendererInfo {
}
