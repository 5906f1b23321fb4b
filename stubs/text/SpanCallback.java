// Stands in for EmojiCompat's emoji-processor callback (renamed): false stops the processing.
package text;

public interface SpanCallback {
    boolean filterSpan(CharSequence text, int start, int end, GlyphMetadata metadata);
}
