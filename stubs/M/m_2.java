// Stands in for CameraX's audio stream owner (renamed): its audio source (g).
package M;

public class m_2 {
    public final c_2 g;

    public m_2(c_2 source) {
        g = source;
    }
}
