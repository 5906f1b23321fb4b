// Stands in for the plug-in host's result callback.
package completion;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Exception error);
}
