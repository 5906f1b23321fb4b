// Stands in for the Flutter camera plug-in's exposure-lock feature.
package exposurelock;

public class LockModeSetting {
    public final int mode;

    public LockModeSetting(int mode) {
        this.mode = mode;
    }
}
