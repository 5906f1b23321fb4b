// Stands in for the media library's CueEncoder: writes a cue list and its duration as bytes.
package camerax;

import collect.ImmutableItemList;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SampleEncoder {
    public static byte[] encode(long durationUs, ImmutableItemList cues) {
        var bytes = new ByteArrayOutputStream();
        try (var out = new DataOutputStream(bytes)) {
            out.writeLong(durationUs);
            for (Object cue : cues) {
                out.writeUTF(String.valueOf(cue));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
