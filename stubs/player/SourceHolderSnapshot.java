// Stands in for the media player's source holder snapshot.
package player;

public class SourceHolderSnapshot {
    public timeline.MediaTimeline timeline;
}
