// Stands in for the media player's DRM session event listener: a load error for a period.
package player;

import source.PeriodKey;

public interface DrmSessionEventListener {
    void onDrmSessionManagerError(int windowIndex, PeriodKey mediaPeriodId, Exception error);
}
