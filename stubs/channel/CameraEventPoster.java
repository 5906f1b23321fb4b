// Stands in for the Flutter camera plug-in's event API.
package channel;

import android.os.Handler;

public class CameraEventPoster {
    public final Handler handler;
    public final messaging.ChannelSettings channelSettings;

    public CameraEventPoster(Handler handler, messaging.ChannelSettings channelSettings) {
        this.handler = handler;
        this.channelSettings = channelSettings;
    }
}
