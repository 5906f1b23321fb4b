// Stands in for AndroidX activity's ComponentActivity accessor: its back dispatcher follows the window's back-invoked dispatcher once created.
package backnav;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public class BackHost extends ComponentActivity {
    public static void _access$addObserverForBackInvoker(BackHost host, BackCallbackEntry entry) {
        host.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_CREATE) {
                entry.dispatcher.setOnBackInvokedDispatcher(host.getOnBackInvokedDispatcher());
            }
        });
    }
}
