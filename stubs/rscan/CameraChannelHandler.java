// Stand-in for the QR-scan plug-in's camera-channel handler (the camera preview is the host's, so it implements no calls).
package rscan;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class CameraChannelHandler implements MethodChannel.MethodCallHandler {
    public Object activity, messenger, requestState, pluginBinding, renderer;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
