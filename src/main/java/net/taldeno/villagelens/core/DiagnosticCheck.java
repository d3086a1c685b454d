/*
 * Pairs one criterion with its observed state and the reason derived from it, rejecting nulls.
 */
package net.taldeno.villagelens.core;

import java.util.Objects;

public record DiagnosticCheck(Criterion criterion, CheckState state, ReasonCode reason) {
    public DiagnosticCheck {
        Objects.requireNonNull(criterion, "criterion");
        Objects.requireNonNull(state, "state");
        Objects.requireNonNull(reason, "reason");
    }
}
