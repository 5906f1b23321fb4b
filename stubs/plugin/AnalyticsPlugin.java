// Stands in for the Firebase analytics plug-in's host side: the analytics instance it holds.
package plugin;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsPlugin {
    public FirebaseAnalytics analytics;

    public AnalyticsPlugin(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
}
