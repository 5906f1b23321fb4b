// Stands in for the media player's video renderer listener (renamed).
package f1;

public interface z_2 {
}
