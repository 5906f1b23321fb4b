// Stands in for a task library's job state: whether a finished job's key is kept.
package jobs;

public class JobState {
    private final boolean retained;

    public JobState(boolean retained) {
        this.retained = retained;
    }

    public boolean isRetained() {
        return retained;
    }
}
