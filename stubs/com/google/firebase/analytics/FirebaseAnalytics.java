// Stands in for Firebase Analytics: the measurement service it hands calls to.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.q0_2;

public final class FirebaseAnalytics {
    public final q0_2 a;

    public FirebaseAnalytics(q0_2 a) {
        this.a = a;
    }
}
