/*
 * Declares one permission name string, reachable as Manifest.permission.PAYMENT_BROADCAST.
 */
package com.example.FastLife;

public final class Manifest {
    public static final class permission {
        public static final String PAYMENT_BROADCAST = "com.your.domain.permissions.PAYMENT_BROADCAST";
    }
}
