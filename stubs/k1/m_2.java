// Stands in for the media player's DRM session event listener (renamed): a load error for a period.
package k1;

import source.PeriodKey;

public interface m_2 {
    void B(int windowIndex, PeriodKey periodId, Exception error);
}
