// Stand-in for the QR-scan plug-in's camera-channel handler (the camera preview is the host's, so it implements no calls),
// and, under the same renamed name, the media player's media-period queue tracker (analytics.AnalyticsCollector.MediaPeriods):
// a period, b queue, c periods in the timeline, d current, e playing, readingPeriod.
package Q;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import source.PeriodKey;

public class b_2 extends analytics.AnalyticsCollector.MediaPeriods implements MethodChannel.MethodCallHandler {
    public Object a, b, c, d, e;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }

    public static PeriodKey h(Y0.M_2 player, m5.M_2 queue, PeriodKey playing, Y0.P_2 period) {
        List<Object> timeline = player.S();
        int index = player.currentPeriodIndex();
        if (index >= timeline.size()) {
            return null;
        }
        period.uid = timeline.get(index);
        for (Object id : queue) {
            if (((PeriodKey) id).periodUid.equals(period.uid)) {
                return (PeriodKey) id;
            }
        }
        return playing != null && playing.periodUid.equals(period.uid) ? playing : null;
    }

    public void t(List<Object> timeline) {
        var tracked = new ArrayList<Object>(b == null ? List.of() : (List<?>) b);
        tracked.add(e);
        tracked.add(readingPeriod);
        tracked.add(d);
        var inTimeline = new ArrayList<Object>();
        for (Object id : tracked) {
            if (id != null && timeline.contains(((PeriodKey) id).periodUid) && !inTimeline.contains(id)) {
                inTimeline.add(id);
            }
        }
        c = inTimeline;
    }
}
