// Stands in for the media player's DRM session event listener (renamed): a load error for a period.
package k1;

public interface m_2 {
    void B(int windowIndex, v1.A_2 periodId, Exception error);
}
