/*
 * Describes one linked or requested target: its location, block, distance, ticket counts and the
 * diagnosis computed for it.
 */
package net.taldeno.villagelens.core;

import java.util.Objects;

public record TargetSnapshot(
        TargetKind kind,
        boolean present,
        String dimensionId,
        int x,
        int y,
        int z,
        String blockId,
        double distance,
        int freeTickets,
        int maxTickets,
        boolean bedFootNormalized,
        DiagnosisOutcome outcome
) {
    public TargetSnapshot {
        Objects.requireNonNull(kind, "kind");
        // A null dimension or block id is replaced with an empty string, so readers never see null
        // for these fields.
        dimensionId = Objects.requireNonNullElse(dimensionId, "");
        blockId = Objects.requireNonNullElse(blockId, "");
        Objects.requireNonNull(outcome, "outcome");
    }
}
