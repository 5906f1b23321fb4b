// Stands in for CameraX's LiveDataObservable: its fetch resolver (a) completes with the current value.
package androidx.camera.core.impl;

import concurrent.Completer;

public class LiveDataObservable {
    public Object value;

    public static Object a(LiveDataObservable observable, Completer completer) {
        completer.set(observable.value);
        return observable + " [fetch]";
    }
}
