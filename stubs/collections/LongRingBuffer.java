// Stands in for the media player's ring buffer of longs.
package collections;

public final class LongRingBuffer {
    public int head;
    public int tail;
    public long[] values;
    public int capacityMask;
}
