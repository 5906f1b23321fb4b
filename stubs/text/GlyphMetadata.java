// Stands in for EmojiCompat's emoji glyph metadata (renamed): its cache flags.
package text;

public final class GlyphMetadata {
    public int flags;
}
