// Stands in for the Flutter camera plug-in's auto-focus feature.
package autofocus;

public class FocusModeSetting {
    public final int mode;

    public FocusModeSetting(int mode) {
        this.mode = mode;
    }
}
