/*
 * Selects which question a diagnosis answers: whether the existing links hold, or whether one
 * target can be claimed. Each mode has a fixed wire id that fromWireId maps back.
 */
package net.taldeno.villagelens.core;

public enum DiagnosisMode {
    CURRENT_LINKS(0),
    CLAIM_TARGET(1);

    private final int wireId;

    DiagnosisMode(int wireId) {
        this.wireId = wireId;
    }

    public int wireId() {
        return wireId;
    }

    public static DiagnosisMode fromWireId(int wireId) {
        for (DiagnosisMode value : values()) {
            if (value.wireId == wireId) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown diagnosis-mode wire id: " + wireId);
    }
}
