// Stands in for the media player's media-source holder snapshot: its timeline.
package player;

public class SourceHolderSnapshot {
    public timeline.MediaTimeline timeline;
}
