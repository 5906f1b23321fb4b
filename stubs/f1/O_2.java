// Stands in for the media player's media-period queue (renamed): the analytics collector it reports to.
package f1;

public class O_2 {
    public final g1.d_2 c;

    public O_2(g1.d_2 collector) {
        c = collector;
    }
}
