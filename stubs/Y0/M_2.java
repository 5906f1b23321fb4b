// Stands in for the media player's Player interface (renamed): its timeline (period uids) and current period.
package Y0;

import java.util.List;

public interface M_2 {
    List<Object> S();

    int currentPeriodIndex();
}
