// Stands in for AndroidX activity's back host: its back-invoker observers.
package backnav;

import java.util.ArrayList;
import java.util.List;

public class BackHost {
    public final List<BackCallbackEntry> observers = new ArrayList<>();

    public static void _access$addObserverForBackInvoker(BackHost host, BackCallbackEntry entry) {
        host.observers.add(entry);
    }
}
