// Stands in for the media library's Util.constrainValue.
package media;

public final class MediaUtil {
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
