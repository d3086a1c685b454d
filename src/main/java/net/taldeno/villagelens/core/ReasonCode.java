/*
 * Lists every reason a diagnosis or request can report, each with a fixed wire id and a
 * translation key. The ids from NO_LINK_MEMORY through OBSERVATION_UNAVAILABLE back the Criterion
 * failure and unknown reasons. LINK_VALID, TARGET_CAN_BE_CLAIMED and TEMPORARY_AI_STATE also serve
 * as classification defaults in DiagnosisEngine.
 */
package net.taldeno.villagelens.core;

import java.util.Locale;

public enum ReasonCode {
    NONE(0),
    NO_LINK_MEMORY(1),
    MEMORY_TARGET_CONFLICT(2),
    DIMENSION_MISMATCH(3),
    CHUNK_UNLOADED(4),
    INVALID_TARGET_BLOCK(5),
    NOT_REGISTERED_POI(6),
    POI_TYPE_MISMATCH(7),
    CHILD_VILLAGER(8),
    NITWIT(9),
    PROFESSION_MISMATCH(10),
    PROFESSION_LOCKED_BY_TRADE(11),
    NO_FREE_TICKETS(12),
    CLAIMED_BY_LOADED_VILLAGER(13),
    OWNER_MAY_BE_UNLOADED(14),
    OUTSIDE_VANILLA_RANGE(15),
    PATH_UNREACHABLE(16),
    TEMPORARY_AI_STATE(17),
    OBSERVATION_UNAVAILABLE(18),
    LINK_VALID(19),
    TARGET_CAN_BE_CLAIMED(20),
    /**
     * DiagnosisEngine never produces the codes from here to the end of the list.
     */
    BED_FOOT_NORMALIZED(21),
    REQUEST_REJECTED(22),
    RATE_LIMITED(23),
    VILLAGER_NOT_AVAILABLE(24);

    private final int wireId;

    ReasonCode(int wireId) {
        this.wireId = wireId;
    }

    public int wireId() {
        return wireId;
    }

    /**
     * For example, NO_FREE_TICKETS becomes "village_lens.reason.no_free_tickets"; Locale.ROOT
     * keeps the result independent of the system locale.
     */
    public String translationKey() {
        return "village_lens.reason." + name().toLowerCase(Locale.ROOT);
    }

    public static ReasonCode fromWireId(int wireId) {
        for (ReasonCode value : values()) {
            if (value.wireId == wireId) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown reason-code wire id: " + wireId);
    }
}
