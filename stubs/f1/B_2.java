// Stands in for the media player (renamed): player.PlayerCore with its video and audio formats, analytics collector (s, h) and timeline.
package f1;

import java.util.ArrayList;
import java.util.List;

public class B_2 extends player.PlayerCore implements Y0.M_2 {
    public final g1.d_2 s;
    public final g1.d_2 h;
    public Y0.n_2 M;
    public Y0.n_2 audioFormat;
    public final List<Object> timeline = new ArrayList<>();
    public int currentPeriodIndex;

    public B_2(g1.d_2 collector) {
        super(collector);
        s = h = collector;
        collector.g = this;
    }

    @Override
    public List<Object> S() {
        return timeline;
    }

    @Override
    public int currentPeriodIndex() {
        return currentPeriodIndex;
    }
}
