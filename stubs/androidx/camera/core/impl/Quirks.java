// Stands in for CameraX's Quirks: holds the quirks put in and finds them by class.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class Quirks {
    private final List<Quirk> quirks;

    public Quirks(List<Quirk> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    public <T extends Quirk> T get(Class<T> quirkClass) {
        for (Quirk quirk : quirks) {
            if (quirk.getClass() == quirkClass) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }

    public <T extends Quirk> List<T> getAll(Class<T> quirkClass) {
        var found = new ArrayList<T>();
        for (Quirk quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                found.add(quirkClass.cast(quirk));
            }
        }
        return found;
    }

    public boolean contains(Class<? extends Quirk> quirkClass) {
        return get(quirkClass) != null;
    }
}
