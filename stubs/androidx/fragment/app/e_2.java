// Stands in for AndroidX fragment's animation info (renamed): its effect (c) whose controller (a) hears it end.
package androidx.fragment.app;

public class e_2 {
    public interface Controller {
        void c(e_2 info);
    }

    public static class Effect {
        public final Controller a;

        public Effect(Controller controller) {
            a = controller;
        }
    }

    public final Effect c;

    public e_2(Effect effect) {
        c = effect;
    }
}
