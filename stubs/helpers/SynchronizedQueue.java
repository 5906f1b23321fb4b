// Stands in for the media player's queue whose every call holds its lock.
package helpers;

import java.util.ArrayDeque;

public final class SynchronizedQueue {
    public int count;
    private final ArrayDeque<Object> items = new ArrayDeque<>();

    public synchronized void add(Object item) {
        items.add(item);
        count++;
    }

    public synchronized Object poll() {
        Object item = items.poll();
        if (item != null) {
            count--;
        }
        return item;
    }

    public synchronized int size() {
        return count;
    }
}
