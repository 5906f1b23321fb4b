// Stands in for the media player's media format (renamed).
package Y0;

public class n_2 {
}
