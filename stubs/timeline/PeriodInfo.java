// Stands in for the media player's timeline period: its uid and position in the window.
package timeline;

public class PeriodInfo {
    public Object uid;
    public long positionInWindowUs;
}
