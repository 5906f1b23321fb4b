// Stands in for AndroidX lifecycle's DispatchQueue (renamed).
package androidx.lifecycle;

import java.util.Queue;

public class h_2 {
    public final Queue<Runnable> d;

    public h_2(Queue<Runnable> queue) {
        d = queue;
    }

    public void a() {
        Runnable runnable;
        while ((runnable = d.poll()) != null) {
            runnable.run();
        }
    }
}
