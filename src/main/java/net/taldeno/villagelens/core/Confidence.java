/*
 * Ranks how certain a diagnosis is, with a fixed wire integer per value; fromWireId scans the
 * three values and throws IllegalArgumentException for any other id.
 */
package net.taldeno.villagelens.core;

public enum Confidence {
    CONFIRMED(0),
    LIKELY(1),
    UNKNOWN(2);

    private final int wireId;

    Confidence(int wireId) {
        this.wireId = wireId;
    }

    public int wireId() {
        return wireId;
    }

    public static Confidence fromWireId(int wireId) {
        for (Confidence value : values()) {
            if (value.wireId == wireId) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown confidence wire id: " + wireId);
    }
}
