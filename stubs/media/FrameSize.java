// Stands in for the media player's video size.
package media;

public final class FrameSize implements Y0.b0_2 {
    public static final FrameSize UNKNOWN = new FrameSize(0, 0);

    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
