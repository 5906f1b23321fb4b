// Stands in for the media player's format listener call (renamed): analytics.ListenerInvocation with format and evaluation.
package g1;

public class b_2 extends analytics.ListenerInvocation {
    public b_2(a_2 eventTime, Y0.n_2 format, f1.g_2 evaluation, int tag) {
        super(tag, format, evaluation);
    }
}
