// Stands in for the media player's media format.
package media;

public class Format {
}
