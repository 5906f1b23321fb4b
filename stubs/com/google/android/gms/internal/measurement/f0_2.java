// Stands in for GMS measurement's "set session timeout" call (renamed).
package com.google.android.gms.internal.measurement;

public final class f0_2 implements Runnable {
    private final q0_2 service;
    private final long timeout;

    public f0_2(q0_2 service, long timeout) {
        this.service = service;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        service.sessionTimeout = timeout;
    }
}
