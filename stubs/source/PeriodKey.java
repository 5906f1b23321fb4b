// Stands in for the media player's media period id: its period uid and ad group (-1: none).
package source;

import java.util.Objects;

public class PeriodKey extends PeriodId {
    public final Object periodUid;
    public final int adGroupIndex;

    public PeriodKey(Object periodUid, int adGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAdGroup() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PeriodKey && ((PeriodKey) other).periodUid.equals(periodUid) && ((PeriodKey) other).adGroupIndex == adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, adGroupIndex);
    }
}
