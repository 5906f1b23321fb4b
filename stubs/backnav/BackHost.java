// Stands in for AndroidX activity's back host accessor: keeps the back-invoker observers added.
package backnav;

import java.util.ArrayList;
import java.util.List;

public class BackHost {
    public final List<BackCallbackEntry> observers = new ArrayList<>();

    public static void _access$addObserverForBackInvoker(BackHost host, BackCallbackEntry entry) {
        host.observers.add(entry);
    }
}
