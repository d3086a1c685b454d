/*
 * Checks DiagnosisEngine.diagnose against hand-built facts, without any world. A DiagnosticFacts
 * builder starts from a mode and target kind, and each criterion is marked passed, failed or
 * unknown; a criterion never marked comes back NOT_APPLICABLE with no reason. The tests pin down
 * which of several failing or unknown criteria decides the state, the confidence and the primary
 * reason, for current links and for claim checks.
 */
package net.taldeno.villagelens.core;

import static net.taldeno.villagelens.core.Criterion.AI_READY;
import static net.taldeno.villagelens.core.Criterion.BLOCK_VALID;
import static net.taldeno.villagelens.core.Criterion.CHUNK_LOADED;
import static net.taldeno.villagelens.core.Criterion.MEMORY_MATCHES_TARGET;
import static net.taldeno.villagelens.core.Criterion.MEMORY_PRESENT;
import static net.taldeno.villagelens.core.Criterion.NO_LOADED_OWNER;
import static net.taldeno.villagelens.core.Criterion.PATH_REACHABLE;
import static net.taldeno.villagelens.core.Criterion.POI_REGISTERED;
import static net.taldeno.villagelens.core.Criterion.POI_TYPE_MATCHES;
import static net.taldeno.villagelens.core.Criterion.PROFESSION_COMPATIBLE;
import static net.taldeno.villagelens.core.Criterion.PROFESSION_UNLOCKED;
import static net.taldeno.villagelens.core.Criterion.SAME_DIMENSION;
import static net.taldeno.villagelens.core.Criterion.TICKET_AVAILABLE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class DiagnosisEngineTest {
    /**
     * Nothing is marked here; each test marks just the criteria its case needs.
     */
    private static DiagnosticFacts.Builder current() {
        return DiagnosticFacts.builder(DiagnosisMode.CURRENT_LINKS, TargetKind.JOB_SITE);
    }

    /**
     * Passes twelve criteria up front, leaving MEMORY_PRESENT unmarked; the expectations rely on a
     * later fail or unknown for a criterion replacing its pass.
     */
    private static DiagnosticFacts.Builder claim() {
        return DiagnosticFacts.builder(DiagnosisMode.CLAIM_TARGET, TargetKind.JOB_SITE)
                .pass(SAME_DIMENSION, CHUNK_LOADED, BLOCK_VALID, POI_REGISTERED, POI_TYPE_MATCHES,
                        PROFESSION_COMPATIBLE, PROFESSION_UNLOCKED, MEMORY_MATCHES_TARGET, TICKET_AVAILABLE,
                        NO_LOADED_OWNER, PATH_REACHABLE, AI_READY);
    }

    /**
     * State, confidence and reason are compared as one list, so a failure shows all three.
     */
    private static void assertOutcome(DiagnosticFacts.Builder facts, DiagnosisState state, Confidence confidence,
                                      ReasonCode reason) {
        DiagnosisOutcome outcome = DiagnosisEngine.diagnose(facts.build());
        assertEquals(List.of(state, confidence, reason),
                List.of(outcome.state(), outcome.confidence(), outcome.primaryReason()));
    }

    @Test
    void everyCriterionGetsACheckWithTheReasonOfItsState() {
        // Yields one check per Criterion value, indexed by declaration: MEMORY_PRESENT first,
        // CHUNK_LOADED fourth, AI_READY sixteenth; AI_READY was never marked, hence
        // NOT_APPLICABLE.
        DiagnosisOutcome outcome = DiagnosisEngine.diagnose(current().fail(MEMORY_PRESENT).unknown(CHUNK_LOADED).build());
        assertEquals(Criterion.values().length, outcome.checks().size());
        assertEquals(new DiagnosticCheck(MEMORY_PRESENT, CheckState.FAIL, ReasonCode.NO_LINK_MEMORY), outcome.checks().get(0));
        assertEquals(new DiagnosticCheck(CHUNK_LOADED, CheckState.UNKNOWN, ReasonCode.CHUNK_UNLOADED), outcome.checks().get(3));
        assertEquals(new DiagnosticCheck(AI_READY, CheckState.NOT_APPLICABLE, ReasonCode.NONE), outcome.checks().get(15));
    }

    @Test
    void currentLinkIsUnknownStaleOrValidInThatOrder() {
        // A missing memory decides first: the state is UNKNOWN even though the dimension also
        // fails.
        assertOutcome(current().fail(MEMORY_PRESENT, SAME_DIMENSION), DiagnosisState.UNKNOWN, Confidence.UNKNOWN,
                ReasonCode.NO_LINK_MEMORY);
        // With a memory present, a dimension mismatch makes the link stale and outranks the POI,
        // block and chunk failures.
        assertOutcome(current().pass(MEMORY_PRESENT).fail(POI_REGISTERED, BLOCK_VALID, SAME_DIMENSION, CHUNK_LOADED),
                DiagnosisState.LINKED_STALE, Confidence.CONFIRMED, ReasonCode.DIMENSION_MISMATCH);
        // An unloaded chunk leaves the link UNKNOWN rather than stale.
        assertOutcome(current().pass(MEMORY_PRESENT, SAME_DIMENSION).fail(CHUNK_LOADED).unknown(BLOCK_VALID),
                DiagnosisState.UNKNOWN, Confidence.UNKNOWN, ReasonCode.CHUNK_UNLOADED);
        // An unknown POI registration makes the whole result unknown.
        assertOutcome(current().pass(MEMORY_PRESENT, SAME_DIMENSION, CHUNK_LOADED).unknown(AI_READY, POI_REGISTERED),
                DiagnosisState.UNKNOWN, Confidence.UNKNOWN, ReasonCode.OBSERVATION_UNAVAILABLE);
        // A failing AI state or path does not invalidate a current link; an unknown path only
        // lowers confidence to LIKELY.
        assertOutcome(current().pass(MEMORY_PRESENT, SAME_DIMENSION, CHUNK_LOADED).fail(AI_READY, PATH_REACHABLE),
                DiagnosisState.LINKED_VALID, Confidence.CONFIRMED, ReasonCode.LINK_VALID);
        assertOutcome(current().pass(MEMORY_PRESENT, SAME_DIMENSION, CHUNK_LOADED).unknown(PATH_REACHABLE),
                DiagnosisState.LINKED_VALID, Confidence.LIKELY, ReasonCode.LINK_VALID);
    }

    @Test
    void claimFailuresOutrankUnknownsAndFollowTheReasonPriority() {
        // Of three failures the trade lock wins, and the unknown ticket does not weaken CONFIRMED.
        assertOutcome(claim().fail(MEMORY_MATCHES_TARGET, PROFESSION_COMPATIBLE, PROFESSION_UNLOCKED).unknown(TICKET_AVAILABLE),
                DiagnosisState.BLOCKED, Confidence.CONFIRMED, ReasonCode.PROFESSION_LOCKED_BY_TRADE);
        assertOutcome(claim().fail(MEMORY_MATCHES_TARGET, PROFESSION_COMPATIBLE),
                DiagnosisState.BLOCKED, Confidence.CONFIRMED, ReasonCode.PROFESSION_MISMATCH);
        // A path failure blocks with only LIKELY confidence.
        assertOutcome(claim().fail(PATH_REACHABLE, AI_READY),
                DiagnosisState.BLOCKED, Confidence.LIKELY, ReasonCode.PATH_UNREACHABLE);
    }

    @Test
    void claimWithoutFailuresIsUnknownWaitingOrClaimable() {
        // With nothing failed, an unknown owner makes the claim UNKNOWN.
        assertOutcome(claim().unknown(NO_LOADED_OWNER), DiagnosisState.UNKNOWN, Confidence.UNKNOWN,
                ReasonCode.OWNER_MAY_BE_UNLOADED);
        // A failed chunk counts as unknown here, not as a blocking failure.
        assertOutcome(claim().fail(CHUNK_LOADED).unknown(BLOCK_VALID), DiagnosisState.UNKNOWN, Confidence.UNKNOWN,
                ReasonCode.CHUNK_UNLOADED);
        // A failed AI state means waiting; an unknown one still allows the claim, at LIKELY.
        assertOutcome(claim().fail(AI_READY), DiagnosisState.WAITING, Confidence.LIKELY, ReasonCode.TEMPORARY_AI_STATE);
        assertOutcome(claim().unknown(AI_READY), DiagnosisState.CAN_CLAIM, Confidence.LIKELY,
                ReasonCode.TARGET_CAN_BE_CLAIMED);
    }
}
