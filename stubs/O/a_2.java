// Stand-in for CameraX's video device quirks (renamed): none until some are put in.
package O;

import androidx.camera.core.impl.Quirks;

import java.util.List;

public class a_2 {
    public static Quirks a = new Quirks(List.of());
}
