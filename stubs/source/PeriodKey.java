// Stands in for the media player's media period id.
package source;

public class PeriodKey extends PeriodId {
    public final Object periodUid;
    public final int adGroupIndex;

    public PeriodKey(Object periodUid) {
        this(periodUid, -1);
    }

    public PeriodKey(Object periodUid, int adGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAdGroup() {
        return adGroupIndex != -1;
    }
}
