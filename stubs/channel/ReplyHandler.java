// Stands in for the Flutter engine's MethodChannel.Result as a plug-in answers a call.
package channel;

public interface ReplyHandler {
    /**
     * Only success here; MethodChannel.Result also has error and notImplemented.
     */
    void success(Object result);
}
