// Stand-in for a progress indicator's colour cycle (renamed internals).
package indicator;

public class ColorCycle {
    public static final class Spec {
        public final int[] colors;

        public Spec(int... colors) {
            this.colors = colors;
        }
    }

    public final Spec spec;
    public int index;
    public boolean dirty;

    public ColorCycle(Spec spec) {
        this.spec = spec;
    }
}
