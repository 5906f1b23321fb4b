// Stands in for the media player's Player interface: its timeline (period uids) and current period.
package player;

import java.util.List;

/**
 * The timeline here is a plain list of period uids, not a Timeline.
 */
public interface Player {
    List<Object> getCurrentTimeline();

    int getCurrentPeriodIndex();
}
