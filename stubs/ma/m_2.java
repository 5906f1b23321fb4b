// Stands in for an HTTP client's executor-bound call (renamed): a thin okhttp3.Call over the real OkHttp call (b).
package ma;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

public class m_2 implements Call {
    public final Call b;

    public m_2(Call call) {
        b = call;
    }

    @Override
    public Request request() {
        return b.request();
    }

    @Override
    public Response execute() throws IOException {
        return b.execute();
    }

    @Override
    public void enqueue(Callback callback) {
        b.enqueue(callback);
    }

    @Override
    public void cancel() {
        b.cancel();
    }

    @Override
    public boolean isExecuted() {
        return b.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return b.isCanceled();
    }

    @Override
    public Timeout timeout() {
        return b.timeout();
    }

    @Override
    public Call clone() {
        return new m_2(b.clone());
    }
}
