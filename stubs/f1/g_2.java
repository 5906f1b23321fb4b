// Stands in for the media player's decoder reuse evaluation (renamed).
package f1;

public class g_2 {
}
