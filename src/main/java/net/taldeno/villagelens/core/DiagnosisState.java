/*
 * The final verdict categories. LINKED_VALID and LINKED_STALE come from current-link mode;
 * CAN_CLAIM, BLOCKED and WAITING come from claim-target mode; UNKNOWN can come from either. Each
 * has a fixed wire id.
 */
package net.taldeno.villagelens.core;

public enum DiagnosisState {
    LINKED_VALID(0),
    LINKED_STALE(1),
    CAN_CLAIM(2),
    BLOCKED(3),
    WAITING(4),
    UNKNOWN(5);

    private final int wireId;

    DiagnosisState(int wireId) {
        this.wireId = wireId;
    }

    public int wireId() {
        return wireId;
    }

    public static DiagnosisState fromWireId(int wireId) {
        for (DiagnosisState value : values()) {
            if (value.wireId == wireId) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown diagnosis-state wire id: " + wireId);
    }
}
