// Stands in for the media player's playback-info update (renamed).
package androidx.recyclerview.widget;

public class D_2 {
    public int c;
    public boolean d;
    public int e;
    public Object f;
}
