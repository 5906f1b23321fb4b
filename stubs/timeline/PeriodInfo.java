// Stands in for the media player's timeline period (Y0.P_2) with its position in the window.
package timeline;

public class PeriodInfo extends Y0.P_2 {
    public long positionInWindowUs;
}
