// Stands in for the media player's decoder counters (f1.f_2).
package decoder;

public class DecodeStats extends f1.f_2 {
}
