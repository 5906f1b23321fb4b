// Stands in for the media player's video frame listener (renamed).
package A1;

public interface b_2 {
}
