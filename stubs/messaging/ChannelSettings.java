// Stands in for the Flutter camera plug-in's channel settings.
package messaging;

public class ChannelSettings {
    public final channel.MessageSender messenger;
    public final String channelSuffix;

    public ChannelSettings(channel.MessageSender messenger, String channelSuffix) {
        this.messenger = messenger;
        this.channelSuffix = channelSuffix;
    }
}
