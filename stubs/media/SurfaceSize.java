// Stands in for the media player's surface size.
package media;

public class SurfaceSize {
}
