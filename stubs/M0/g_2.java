// Stands in for EmojiCompat's config (renamed): its metadata loader (b).
package M0;

public class g_2 {
    public final Object b;

    public g_2(Object loader) {
        b = loader;
    }
}
