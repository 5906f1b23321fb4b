// Stands in for a plug-in's intent handler (renamed): keeps the intents it is handed.
package d6;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class f_2 implements receiver.IntentHandler {
    public final List<Intent> intents = new ArrayList<>();

    public void b(Intent intent) {
        intents.add(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        b(intent);
    }
}
