// Stand-in for the QR-scan plug-in's scan-view factory (the camera preview view is the host's).
package rscan;

import io.flutter.plugin.common.BinaryMessenger;

public class ScanViewFactory {
    public final BinaryMessenger messenger;

    public ScanViewFactory(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
