// Stand-in for a library's scheduled task: runs its work after a delay unless its cancelled flag c is set first.
package m1;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class o_2 {
    public final ScheduledFuture<?> b;
    public final AtomicBoolean c = new AtomicBoolean();

    public o_2(ScheduledExecutorService scheduler, Runnable work, long delayMillis) {
        b = scheduler.schedule(() -> {
            if (!c.get()) {
                work.run();
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
