// Stands in for EmojiCompat's font-request loader (renamed); no font file can be fetched here, so a load reports that.
package M0;

import java.util.concurrent.Executor;

public class q_2 implements j {
    public final Object d = new Object();
    public Executor f;
    final String authority;

    public q_2(String authority) {
        this.authority = authority;
    }

    @Override
    public void c(m_2 callback) {
        f.execute(() -> callback.t(new RuntimeException("No font from " + authority)));
    }
}
