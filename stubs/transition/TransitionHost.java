// Stand-in for a library's transition host (renamed internals): the listeners it tells.
package transition;

import indicator.TransitionListener;

import java.util.ArrayList;

public class TransitionHost {
    public final ArrayList<TransitionListener> listeners = new ArrayList<>();
}
