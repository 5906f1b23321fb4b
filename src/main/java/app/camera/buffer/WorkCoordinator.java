/*
 * Collects work items from any thread and runs them one by one in submission order, each submit
 * also posting a task to the executor.
 */
package app.camera.buffer;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Queues submitted work and drains it in order on its executor. */
public final class WorkCoordinator {
    public final Executor executor;
    private final ArrayDeque<WorkItem> queue = new ArrayDeque<>();

    public WorkCoordinator(Executor executor) {
        this.executor = executor;
    }

    public void submit(WorkItem item) {
        // The queue is locked on every access because submit may run on any thread while items are
        // polled on another.
        synchronized (queue) {
            queue.add(item);
        }
        // One task is posted per item, so ten submits post ten tasks even when an earlier one has
        // already emptied the queue.
        executor.execute(new DeferredCallTask(this, 1));
    }

    public void drain() {
        WorkItem item;
        while (true) {
            synchronized (queue) {
                // Only the poll is locked; the item runs outside the lock, so it may submit more
                // work without deadlocking.
                item = queue.poll();
            }
            if (item == null) {
                return;
            }
            item.run();
        }
    }
}
