// Stands in for the media player's surface size (renamed).
package b1;

public class r_2 {
}
