// Stands in for the media player's "video size changed" listener event: the new size.
package player;

import media.FrameSize;

public final class FrameSizeEvent {
    public final FrameSize frameSize;

    public FrameSizeEvent(FrameSize frameSize) {
        this.frameSize = frameSize;
    }
}
