// Stands in for a task library's job: its published result and the hook run when it completes.
package jobs;

public class Job {
    public final Runnable onComplete;
    public JobResult result;

    public Job(Runnable onComplete) {
        this.onComplete = onComplete;
    }
}
