// Stands in for an HTTP client's callback (renamed): OkHttp's Callback whose onResponse throws no IOException.
package ma;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public interface f_2 extends Callback {
    @Override
    void onResponse(Call call, Response response);
}
