// Stand-in for a library's request monitor (renamed): the pending requests (b) it tracks.
package C;

import java.util.ArrayList;

public class j {
    public final Object b = new ArrayList<Object>();
}
