// Stands in for GMS measurement's "set user id" call (renamed).
package com.google.android.gms.internal.measurement;

public final class c0_2 implements Runnable {
    private final q0_2 service;
    private final String userId;

    public c0_2(q0_2 service, String userId) {
        this.service = service;
        this.userId = userId;
    }

    @Override
    public void run() {
        service.userId = userId;
    }
}
