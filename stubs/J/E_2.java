// Stands in for CameraX's Recorder surface listener (renamed): the recorder (g).
package J;

public class E_2 {
    public final Object g;

    public E_2(G_2 recorder) {
        g = recorder;
    }
}
