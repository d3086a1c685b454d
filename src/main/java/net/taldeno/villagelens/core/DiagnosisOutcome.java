/*
 * Immutable result of one diagnosis, holding the classified state, confidence, headline reason and
 * per-criterion checks.
 */
package net.taldeno.villagelens.core;

import java.util.List;
import java.util.Objects;

public record DiagnosisOutcome(
        DiagnosisState state,
        Confidence confidence,
        ReasonCode primaryReason,
        List<DiagnosticCheck> checks
) {
    public DiagnosisOutcome {
        Objects.requireNonNull(state, "state");
        Objects.requireNonNull(confidence, "confidence");
        Objects.requireNonNull(primaryReason, "primaryReason");
        // List.copyOf stores an unmodifiable copy, so later changes to the caller's list do not
        // affect the outcome.
        checks = List.copyOf(checks);
    }
}
