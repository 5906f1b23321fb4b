// Stands in for datatransport's WorkInitializer: its store and work scheduler (the platform's job scheduler, a plain list).
package scheduling;

import java.util.ArrayList;
import java.util.List;
import transport.TransportContext;

public class WorkInitializer {
    public final Object store;
    public final Scheduler scheduler = new Scheduler();

    public WorkInitializer(Object store) {
        this.store = store;
    }

    public static class Scheduler {
        public final List<TransportContext> scheduled = new ArrayList<>();

        /**
         * Only records the context; attemptNumber and force are ignored and no platform job is
         * scheduled.
         */
        public void schedule(TransportContext context, int attemptNumber, boolean force) {
            scheduled.add(context);
        }
    }
}
