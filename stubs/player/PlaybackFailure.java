// Stands in for the media player's ExoPlaybackException.
package player;

/**
 * Carries no type, message or cause, unlike the media player's ExoPlaybackException.
 */
public class PlaybackFailure extends Exception {
}
