/*
 * Turns a DiagnosticFacts map of per-criterion states into a DiagnosisOutcome. diagnose first
 * records one DiagnosticCheck per criterion. It then classifies the facts by mode, into
 * current-link validity or claimability of a target. Finally choosePrimaryReason picks a single
 * headline reason for that state. Priority order comes from REASON_PRIORITY, not from declaration
 * order, so the reported reason can differ from the lowest failing wire id.
 */
package net.taldeno.villagelens.core;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class DiagnosisEngine {
    /**
     * Decides which failing or unknown criterion is reported first. For example,
     * PROFESSION_UNLOCKED ranks before PROFESSION_COMPATIBLE, and both rank before
     * MEMORY_MATCHES_TARGET.
     */
    private static final List<Criterion> REASON_PRIORITY = List.of(
            Criterion.MEMORY_PRESENT,
            Criterion.SAME_DIMENSION,
            Criterion.CHUNK_LOADED,
            Criterion.BLOCK_VALID,
            Criterion.POI_REGISTERED,
            Criterion.POI_TYPE_MATCHES,
            Criterion.VILLAGER_ADULT,
            Criterion.NOT_NITWIT,
            Criterion.PROFESSION_UNLOCKED,
            Criterion.PROFESSION_COMPATIBLE,
            Criterion.MEMORY_MATCHES_TARGET,
            Criterion.TICKET_AVAILABLE,
            Criterion.NO_LOADED_OWNER,
            Criterion.WITHIN_VANILLA_RANGE,
            Criterion.PATH_REACHABLE,
            Criterion.AI_READY);

    /**
     * Failures here make an existing link stale. CHUNK_LOADED is absent, so an unloaded chunk
     * yields UNKNOWN rather than LINKED_STALE.
     */
    private static final Set<Criterion> CURRENT_LINK_STRUCTURAL = EnumSet.of(
            Criterion.SAME_DIMENSION,
            Criterion.BLOCK_VALID,
            Criterion.POI_REGISTERED,
            Criterion.POI_TYPE_MATCHES);

    /**
     * Any failure here blocks claiming. MEMORY_PRESENT, CHUNK_LOADED and AI_READY are excluded, so
     * they never produce BLOCKED.
     */
    private static final Set<Criterion> TARGET_BLOCKERS = EnumSet.of(
            Criterion.SAME_DIMENSION,
            Criterion.BLOCK_VALID,
            Criterion.POI_REGISTERED,
            Criterion.POI_TYPE_MATCHES,
            Criterion.VILLAGER_ADULT,
            Criterion.NOT_NITWIT,
            Criterion.PROFESSION_COMPATIBLE,
            Criterion.PROFESSION_UNLOCKED,
            Criterion.MEMORY_MATCHES_TARGET,
            Criterion.TICKET_AVAILABLE,
            Criterion.NO_LOADED_OWNER,
            Criterion.WITHIN_VANILLA_RANGE,
            Criterion.PATH_REACHABLE);

    private DiagnosisEngine() { }

    public static DiagnosisOutcome diagnose(DiagnosticFacts facts) {
        List<DiagnosticCheck> checks = new ArrayList<>();
        // Produces one check per criterion in declaration order, including NOT_APPLICABLE ones, so
        // the list length always equals Criterion.values().length.
        for (Criterion criterion : Criterion.values()) {
            CheckState state = facts.check(criterion);
            // PASS and NOT_APPLICABLE both map to ReasonCode.NONE.
            ReasonCode reason = state == CheckState.FAIL
                    ? criterion.failureReason()
                    : state == CheckState.UNKNOWN ? criterion.unknownReason() : ReasonCode.NONE;
            checks.add(new DiagnosticCheck(criterion, state, reason));
        }

        Classification classification = facts.mode() == DiagnosisMode.CURRENT_LINKS
                ? classifyCurrentLink(facts)
                : classifyClaimTarget(facts);

        ReasonCode primaryReason = choosePrimaryReason(facts, classification.state(), classification.defaultReason());
        return new DiagnosisOutcome(classification.state(), classification.confidence(), primaryReason, checks);
    }

    /**
     * Order matters: missing memory wins first, then structural failures beat unknowns. A
     * MEMORY_PRESENT of FAIL, UNKNOWN or NOT_APPLICABLE therefore skips all other checks.
     */
    private static Classification classifyCurrentLink(DiagnosticFacts facts) {
        CheckState memory = facts.check(Criterion.MEMORY_PRESENT);
        if (memory != CheckState.PASS) {
            return new Classification(DiagnosisState.UNKNOWN, Confidence.UNKNOWN, ReasonCode.NO_LINK_MEMORY);
        }
        if (hasFailure(facts, CURRENT_LINK_STRUCTURAL)) {
            return new Classification(DiagnosisState.LINKED_STALE, Confidence.CONFIRMED, ReasonCode.NONE);
        }
        // An unloaded chunk, whether FAIL or UNKNOWN, cannot confirm the link, so it is treated as
        // unobservable rather than stale.
        if (hasUnknown(facts, CURRENT_LINK_STRUCTURAL) || facts.check(Criterion.CHUNK_LOADED) == CheckState.UNKNOWN
                || facts.check(Criterion.CHUNK_LOADED) == CheckState.FAIL) {
            return new Classification(DiagnosisState.UNKNOWN, Confidence.UNKNOWN, ReasonCode.OBSERVATION_UNAVAILABLE);
        }
        // Only an UNKNOWN path lowers confidence; a failed path still leaves the link LINKED_VALID
        // with CONFIRMED confidence.
        Confidence confidence = facts.check(Criterion.PATH_REACHABLE) == CheckState.UNKNOWN
                ? Confidence.LIKELY
                : Confidence.CONFIRMED;
        return new Classification(DiagnosisState.LINKED_VALID, confidence, ReasonCode.LINK_VALID);
    }

    /**
     * Failures are tested before unknowns, so facts with one failing blocker and several unknown
     * ones are BLOCKED, not UNKNOWN.
     */
    private static Classification classifyClaimTarget(DiagnosticFacts facts) {
        if (hasFailure(facts, TARGET_BLOCKERS)) {
            // A failing PATH_REACHABLE lowers confidence to LIKELY even when another blocker also
            // fails.
            Confidence confidence = facts.check(Criterion.PATH_REACHABLE) == CheckState.FAIL
                    ? Confidence.LIKELY
                    : Confidence.CONFIRMED;
            return new Classification(DiagnosisState.BLOCKED, confidence, ReasonCode.NONE);
        }
        if (hasUnknown(facts, TARGET_BLOCKERS) || facts.check(Criterion.CHUNK_LOADED) == CheckState.FAIL
                || facts.check(Criterion.CHUNK_LOADED) == CheckState.UNKNOWN) {
            return new Classification(DiagnosisState.UNKNOWN, Confidence.UNKNOWN, ReasonCode.OBSERVATION_UNAVAILABLE);
        }
        // AI_READY is consulted only after every blocker passes or is not applicable; an UNKNOWN
        // AI_READY falls through to CAN_CLAIM.
        if (facts.check(Criterion.AI_READY) == CheckState.FAIL) {
            return new Classification(DiagnosisState.WAITING, Confidence.LIKELY, ReasonCode.TEMPORARY_AI_STATE);
        }
        return new Classification(DiagnosisState.CAN_CLAIM, Confidence.LIKELY, ReasonCode.TARGET_CAN_BE_CLAIMED);
    }

    private static boolean hasFailure(DiagnosticFacts facts, Set<Criterion> criteria) {
        return criteria.stream().anyMatch(criterion -> facts.check(criterion) == CheckState.FAIL);
    }

    private static boolean hasUnknown(DiagnosticFacts facts, Set<Criterion> criteria) {
        return criteria.stream().anyMatch(criterion -> facts.check(criterion) == CheckState.UNKNOWN);
    }

    /**
     * For UNKNOWN, the checks run in a fixed order. A failing memory gives NO_LINK_MEMORY, then a
     * failing chunk gives CHUNK_UNLOADED, then the first UNKNOWN in priority order gives its
     * unknownReason. For example, MEMORY_PRESENT UNKNOWN gives OBSERVATION_UNAVAILABLE, while
     * MEMORY_PRESENT NOT_APPLICABLE matches nothing and returns the fallback NO_LINK_MEMORY.
     */
    private static ReasonCode choosePrimaryReason(
            DiagnosticFacts facts,
            DiagnosisState state,
            ReasonCode fallback
    ) {
        if (state == DiagnosisState.BLOCKED) {
            return firstFailure(facts, TARGET_BLOCKERS, fallback);
        }
        if (state == DiagnosisState.LINKED_STALE) {
            return firstFailure(facts, CURRENT_LINK_STRUCTURAL, fallback);
        }
        if (state == DiagnosisState.WAITING) {
            return ReasonCode.TEMPORARY_AI_STATE;
        }
        if (state == DiagnosisState.UNKNOWN) {
            if (facts.check(Criterion.MEMORY_PRESENT) == CheckState.FAIL) {
                return Criterion.MEMORY_PRESENT.failureReason();
            }
            if (facts.check(Criterion.CHUNK_LOADED) == CheckState.FAIL) {
                return Criterion.CHUNK_LOADED.failureReason();
            }
            for (Criterion criterion : REASON_PRIORITY) {
                // AI_READY is skipped, so an unknown AI state never becomes the headline reason of
                // an UNKNOWN outcome.
                if (criterion != Criterion.AI_READY && facts.check(criterion) == CheckState.UNKNOWN) {
                    return criterion.unknownReason();
                }
            }
        }
        return fallback;
    }

    /**
     * Walks REASON_PRIORITY rather than the EnumSet's declaration order. For example, if
     * MEMORY_MATCHES_TARGET and PROFESSION_COMPATIBLE both fail, it returns PROFESSION_MISMATCH.
     */
    private static ReasonCode firstFailure(
            DiagnosticFacts facts,
            Set<Criterion> allowed,
            ReasonCode fallback
    ) {
        for (Criterion criterion : REASON_PRIORITY) {
            if (allowed.contains(criterion) && facts.check(criterion) == CheckState.FAIL) {
                return criterion.failureReason();
            }
        }
        return fallback;
    }

    /**
     * defaultReason is the fallback handed to choosePrimaryReason when no criterion supplies a
     * more specific reason.
     */
    private record Classification(
            DiagnosisState state,
            Confidence confidence,
            ReasonCode defaultReason
    ) {
    }
}
