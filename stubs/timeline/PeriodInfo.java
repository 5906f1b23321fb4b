// Stands in for the media player's timeline period (Y0.P_2).
package timeline;

public class PeriodInfo extends Y0.P_2 {
    public long positionInWindowUs;
}
