// Stands in for CameraX's Observable: its Observer hears each new value.
package androidx.camera.core.impl;

public interface Observable<T> {
    interface Observer<T> {
        void onNewData(T value);
    }
}
