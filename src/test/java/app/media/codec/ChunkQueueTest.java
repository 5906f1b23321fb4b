/*
 * Checks that ChunkQueue.takeLatest returns the newest entry, empties the queue and throws
 * IllegalStateException when the queue is empty.
 */
package app.media.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import helpers.SynchronizedQueue;
import org.junit.Test;

public class ChunkQueueTest {

    @Test
    public void takeLatestKeepsTheNewestAndFailsWhenEmpty() {
        var queue = new SynchronizedQueue();
        queue.add("first");
        queue.add("second");
        queue.add("third");
        // Three entries go in; the newest is returned and the two older ones are dropped, leaving
        // size 0.
        assertEquals("third", ChunkQueue.takeLatest(queue));
        assertEquals(0, queue.size());
        assertThrows(IllegalStateException.class, () -> ChunkQueue.takeLatest(queue));
    }
}
