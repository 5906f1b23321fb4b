// Stands in for the media player's decoder counters under another name (f1.f_2).
package decoder;

public class DecodeStats extends f1.f_2 {
}
