/*
 * Distinguishes the two kinds of villager link target, a job site or a home, each with a fixed
 * wire id.
 */
package net.taldeno.villagelens.core;

public enum TargetKind {
    JOB_SITE(0),
    HOME(1);

    private final int wireId;

    TargetKind(int wireId) {
        this.wireId = wireId;
    }

    public int wireId() {
        return wireId;
    }

    public static TargetKind fromWireId(int wireId) {
        for (TargetKind value : values()) {
            if (value.wireId == wireId) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown target-kind wire id: " + wireId);
    }
}
