/*
 * Enumerates the four states one criterion check can take, each tied to a fixed wire integer;
 * fromWireId scans every value and throws IllegalArgumentException for an unmatched id.
 */
package net.taldeno.villagelens.core;

public enum CheckState {
    PASS(0),
    FAIL(1),
    UNKNOWN(2),
    NOT_APPLICABLE(3);

    private final int wireId;

    CheckState(int wireId) {
        this.wireId = wireId;
    }

    public int wireId() {
        return wireId;
    }

    public static CheckState fromWireId(int wireId) {
        for (CheckState value : values()) {
            if (value.wireId == wireId) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown check-state wire id: " + wireId);
    }
}
