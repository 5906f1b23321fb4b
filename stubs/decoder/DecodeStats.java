// Stands in for the media player's decoder counters.
package decoder;

import player.DecoderCounterSet;

public class DecodeStats extends DecoderCounterSet {
}
