// Stands in for CameraX's OutputConfig: the codec's output format.
package config;

import android.media.MediaFormat;

public final class OutputConfig {
    public final int kind;
    public final MediaFormat format;

    public OutputConfig(int kind, MediaFormat format) {
        this.kind = kind;
        this.format = format;
    }
}
