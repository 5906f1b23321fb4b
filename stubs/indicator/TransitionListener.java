// Stand-in for a library's transition listener (renamed internals).
package indicator;

import transition.TransitionHost;

public interface TransitionListener {
    void onTransitionStart(TransitionHost host);

    void onTransitionEnd(TransitionHost host);
}
