// Stands in for the media player's decoder counters under their renamed name (player.DecoderCounterSet).
package f1;

public class f_2 extends player.DecoderCounterSet {
}
