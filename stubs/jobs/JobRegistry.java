// Stands in for a task library's job registry: running and finished jobs, jobs by key, and its listener.
package jobs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Consumer;

public class JobRegistry {
    public final HashSet<Job> runningJobs = new HashSet<>();
    public final HashSet<Job> finishedJobs = new HashSet<>();
    public final HashMap<Object, Job> jobsByKey = new HashMap<>();
    public Consumer<Job> listener;

    public void notifyJob(Job job) {
        if (listener != null) {
            listener.accept(job);
        }
    }
}
