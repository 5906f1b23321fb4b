// Stands in for the media library's BinarySearchSeeker.SeekTimestampConverter.
package seek;

public interface TimestampConverter {
    long scaleTimestamp(long timestampFrom);
}
