package app.media.codec;

/**
 * A final class with no members, so it holds no state and cannot be extended.
 */
public final class SampleTracker {
}
