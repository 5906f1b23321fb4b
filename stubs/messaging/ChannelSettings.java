// Stands in for the Flutter camera plug-in's channel settings.
package messaging;

import io.flutter.plugin.common.BinaryMessenger;

public class ChannelSettings {
    public final BinaryMessenger messenger;
    public final String channelSuffix;

    public ChannelSettings(BinaryMessenger messenger, String channelSuffix) {
        this.messenger = messenger;
        this.channelSuffix = channelSuffix;
    }
}
