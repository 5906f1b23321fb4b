// Stands in for a task library's job result: the action run before it is published, its state holder and key.
package jobs;

import shared.Holder;

public class JobResult {
    public final Runnable action;
    public final Holder holder;
    private final Object key;

    public JobResult(Runnable action, Holder holder, Object key) {
        this.action = action;
        this.holder = holder;
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
