// Stands in for CameraX's CameraRepository: its deinit resolver keeps the completer (b).
package androidx.camera.core.impl;

import concurrent.Completer;

public class CameraRepository {
    public Completer deinitCompleter;

    public static Object b(CameraRepository repository, Completer completer) {
        repository.deinitCompleter = completer;
        return "CameraRepository-deinit";
    }
}
