// Stand-in for the QR-scan plug-in's scan-view factory (the camera preview view is the host's).
package w7;

import io.flutter.plugin.common.BinaryMessenger;

public class d_2 {
    public final BinaryMessenger a;

    public d_2(BinaryMessenger messenger) {
        a = messenger;
    }
}
