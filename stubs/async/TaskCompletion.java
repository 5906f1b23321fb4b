// Stands in for GMS Tasks' TaskCompletionSource: the task it completes.
package async;

import threads.PendingTask;

public class TaskCompletion {
    public final PendingTask task = new PendingTask();
}
