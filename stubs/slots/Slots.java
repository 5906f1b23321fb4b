// Stands in for Glide's Util under a renamed name: its hex character table.
package slots;

public final class Slots {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();
}
