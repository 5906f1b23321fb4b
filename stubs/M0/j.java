// Stands in for EmojiCompat's metadata repo loader (renamed).
package M0;

public interface j {
    void c(m_2 callback);
}
