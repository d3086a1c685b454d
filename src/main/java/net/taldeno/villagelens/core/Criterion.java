/*
 * Lists every condition the diagnosis evaluates, in the order DiagnosisEngine emits its checks.
 * Each condition carries a wire id, equal to its declaration position, and two reason codes. The
 * engine reports failureReason when a check fails and unknownReason when it cannot be observed.
 */
package net.taldeno.villagelens.core;

import java.util.Locale;

public enum Criterion {
    MEMORY_PRESENT(0, ReasonCode.NO_LINK_MEMORY),
    MEMORY_MATCHES_TARGET(1, ReasonCode.MEMORY_TARGET_CONFLICT),
    SAME_DIMENSION(2, ReasonCode.DIMENSION_MISMATCH),
    /**
     * CHUNK_LOADED reports CHUNK_UNLOADED both when it fails and when it is unknown, instead of
     * the default OBSERVATION_UNAVAILABLE.
     */
    CHUNK_LOADED(3, ReasonCode.CHUNK_UNLOADED, ReasonCode.CHUNK_UNLOADED),
    BLOCK_VALID(4, ReasonCode.INVALID_TARGET_BLOCK),
    POI_REGISTERED(5, ReasonCode.NOT_REGISTERED_POI),
    POI_TYPE_MATCHES(6, ReasonCode.POI_TYPE_MISMATCH),
    VILLAGER_ADULT(7, ReasonCode.CHILD_VILLAGER),
    NOT_NITWIT(8, ReasonCode.NITWIT),
    PROFESSION_COMPATIBLE(9, ReasonCode.PROFESSION_MISMATCH),
    PROFESSION_UNLOCKED(10, ReasonCode.PROFESSION_LOCKED_BY_TRADE),
    TICKET_AVAILABLE(11, ReasonCode.NO_FREE_TICKETS),
    /**
     * An unknown owner check becomes OWNER_MAY_BE_UNLOADED, which keeps it distinct from a
     * confirmed loaded owner.
     */
    NO_LOADED_OWNER(12, ReasonCode.CLAIMED_BY_LOADED_VILLAGER, ReasonCode.OWNER_MAY_BE_UNLOADED),
    WITHIN_VANILLA_RANGE(13, ReasonCode.OUTSIDE_VANILLA_RANGE),
    PATH_REACHABLE(14, ReasonCode.PATH_UNREACHABLE),
    AI_READY(15, ReasonCode.TEMPORARY_AI_STATE);

    private final int wireId;
    private final ReasonCode failureReason;
    private final ReasonCode unknownReason;

    /**
     * Criteria declared with one reason fall back to OBSERVATION_UNAVAILABLE when their state is
     * UNKNOWN.
     */
    Criterion(int wireId, ReasonCode failureReason) {
        this(wireId, failureReason, ReasonCode.OBSERVATION_UNAVAILABLE);
    }

    Criterion(int wireId, ReasonCode failureReason, ReasonCode unknownReason) {
        this.wireId = wireId;
        this.failureReason = failureReason;
        this.unknownReason = unknownReason;
    }

    public int wireId() {
        return wireId;
    }

    public ReasonCode failureReason() {
        return failureReason;
    }

    public ReasonCode unknownReason() {
        return unknownReason;
    }

    /**
     * The constant name is lower-cased with Locale.ROOT so the key does not vary with the default
     * locale, e.g. AI_READY gives "village_lens.criterion.ai_ready".
     */
    public String translationKey() {
        return "village_lens.criterion." + name().toLowerCase(Locale.ROOT);
    }

    public static Criterion fromWireId(int wireId) {
        for (Criterion value : values()) {
            if (value.wireId == wireId) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown criterion wire id: " + wireId);
    }
}
