// Stands in for EmojiCompat's loader callback wrapper (renamed): reports the font or the failure, then shuts the load executor down.
package M0;

import com.google.android.gms.internal.measurement.F1_2;

import java.util.concurrent.ThreadPoolExecutor;

public class m_2 extends F1_2 {
    final F1_2 callback;
    final ThreadPoolExecutor executor;

    public m_2(F1_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void s(java.nio.ByteBuffer font) {
        try {
            callback.s(font);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void t(Throwable error) {
        try {
            callback.t(error);
        } finally {
            executor.shutdown();
        }
    }
}
