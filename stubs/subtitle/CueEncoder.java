// Stands in for the media library's CueEncoder: writes a cue list and its duration as bytes.
package subtitle;

import com.google.common.collect.ImmutableList;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CueEncoder {
    public static byte[] encode(long durationUs, ImmutableList cues) {
        var bytes = new ByteArrayOutputStream();
        try (var out = new DataOutputStream(bytes)) {
            out.writeLong(durationUs);
            for (Object cue : cues) {
                // Keeps each cue's string only; the library bundles all cue fields.
                out.writeUTF(String.valueOf(cue));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
