// Stands in for the media player's playback-info update.
package player;

public class PlaybackInfoUpdate {
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public Object playbackInfo;
}
