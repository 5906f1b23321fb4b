// Stands in for GMS measurement's service (renamed): runs each call handed to it and keeps its settings.
package com.google.android.gms.internal.measurement;

public final class q0_2 {
    public long sessionTimeout;
    public String userId;

    public void a(Runnable call) {
        call.run();
    }
}
