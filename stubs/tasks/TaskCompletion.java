// Stands in for GMS Tasks' TaskCompletionSource (async.TaskCompletion).
package tasks;

public class TaskCompletion extends async.TaskCompletion {
    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception error) {
        task.setException(error);
    }
}
