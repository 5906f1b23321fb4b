/*
 * Holds the state one codec pipeline shares across threads: a sample tracker, input and output
 * synchronized queues, a ring buffer of longs, a listener and a clock holder. Last and pending
 * frame sizes and timestamps are kept beside them. takeLatest drains a queue down to its newest
 * element.
 */
package app.media.codec;

import collections.LongRingBuffer;
import helpers.SynchronizedQueue;
import media.FrameSize;
import platform.Checks;
import shared.Holder;

import java.util.Objects;

public final class ChunkQueue {

  public final SampleTracker queue;

  public final SynchronizedQueue inQueue;

  public final SynchronizedQueue outQueue;

  public final LongRingBuffer ringBuffer;

  public final QueueListener callback;
  public final Holder clock;

  public FrameSize lastState;
  public long lastUpdateUs;
  public long lastTimeUs;

  public FrameSize pendingState;

  public ChunkQueue(Holder clock, QueueListener callback) {
    this.clock = clock;
    this.callback = callback;
    queue = new SampleTracker();
    inQueue = new SynchronizedQueue();
    outQueue = new SynchronizedQueue();
    LongRingBuffer buffer = new LongRingBuffer();
    // Capacity rounded up to a power of two.
    int capacity = 16;
    if (Integer.bitCount(16) != 1) {
      capacity = Integer.highestOneBit(15) << 1;
    }
    buffer.head = 0;
    buffer.tail = 0;
    buffer.values = new long[capacity];
    // With capacity 16 the mask is 15, so an index wraps by masking, e.g. 17 & 15 = 1.
    buffer.capacityMask = capacity - 1;
    ringBuffer = buffer;
    // The frame size stays UNKNOWN until a real size is recorded.
    lastState = FrameSize.UNKNOWN;
    // Marks the time as unset.
    lastTimeUs = -9223372036854775807L;
  }

  /**
   * Checks non-emptiness under the queue's lock, then polls until one element remains and returns
   * it. For example, [a, b, c] discards a and b and returns c; an empty queue fails the state
   * check.
   */
  public static Object takeLatest(SynchronizedQueue queue) {
    boolean hasItems;
    synchronized (queue) {
      hasItems = queue.count > 0;
    }
    Checks.checkState(hasItems);

    while (queue.size() > 1) {
      queue.poll();
    }

    return Objects.requireNonNull(queue.poll());
  }
}
