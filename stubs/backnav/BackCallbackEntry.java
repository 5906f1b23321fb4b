// Stands in for the back dispatcher handed to BackHost's accessor (AndroidX's real OnBackPressedDispatcher).
package backnav;

import androidx.activity.OnBackPressedDispatcher;

public class BackCallbackEntry {
    public final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher();
}
