// Stands in for the media player's DRM event dispatcher (renamed): the window index and period its events are for.
package k1;

public class l_2 {
    public final int a;
    public final v1.A_2 b;

    public l_2(int windowIndex, v1.A_2 periodId) {
        a = windowIndex;
        b = periodId;
    }
}
