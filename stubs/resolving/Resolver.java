// Stands in for a plug-in's renamed resolver interface: resolves a result from a context.
package resolving;

import android.content.Context;

public interface Resolver {
    Object resolve(Context context);
}
