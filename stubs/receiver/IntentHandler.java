// Stands in for a plug-in's intent handler (d6.f_2 implements it).
package receiver;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
