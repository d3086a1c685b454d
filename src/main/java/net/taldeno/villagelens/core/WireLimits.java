/*
 * Holds the size, length, distance and timing bounds shared by both sides of the wire.
 */
package net.taldeno.villagelens.core;

public final class WireLimits {
    public static final int MAX_TARGETS = 2;
    /**
     * This bound matches the one check per criterion that DiagnosisEngine emits.
     */
    public static final int MAX_CHECKS = Criterion.values().length;
    public static final int MAX_IDENTIFIER_LENGTH = 256;
    public static final double MAX_REQUEST_DISTANCE = 64.0;
    public static final long MIN_REQUEST_INTERVAL_MILLIS = 250L;

    private WireLimits() { }
}
