// Stands in for the media player's decoder counters.
package player;

public class DecoderCounterSet {
}
