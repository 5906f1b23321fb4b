// Stands in for AndroidX activity's back-invoker observer.
package backnav;

public class BackCallbackEntry {
}
