// Stands in for the Flutter camera plug-in's "initialized" event.
package camerahost;

import java.util.Arrays;
import java.util.List;

public final class InitializedNotice implements Runnable {
    private final channel.CameraEventPoster poster;
    private final List<Object> state;

    public InitializedNotice(channel.CameraEventPoster poster, Integer width, Integer height, boolean aeRegionsSupported,
            boolean afRegionsSupported, int exposureLockMode, int focusMode) {
        this.poster = poster;
        state = Arrays.asList(width, height, exposureLockMode, focusMode, aeRegionsSupported, afRegionsSupported);
    }

    @Override
    public void run() {
        var settings = poster.channelSettings;
        settings.messenger.send("dev.flutter.pigeon.camera_android.CameraEventApi.initialized" + settings.channelSuffix, List.of(state), null);
    }
}
