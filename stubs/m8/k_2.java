// Stands in for the Firebase analytics plug-in (renamed): plugin.AnalyticsPlugin whose analytics is also read as a.
package m8;

import com.google.firebase.analytics.FirebaseAnalytics;

public class k_2 extends plugin.AnalyticsPlugin {
    public final FirebaseAnalytics a;

    public k_2(FirebaseAnalytics analytics) {
        this.analytics = a = analytics;
    }
}
