// Stands in for the media player's decoder reuse evaluation.
package player;

public class DecoderReuseEvaluation {
}
