/*
 * Groups the per-target results for one villager with a sequence number. The copied target list is
 * validated against WireLimits.MAX_TARGETS, so at most two targets are accepted.
 */
package net.taldeno.villagelens.core;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public record DiagnosisSnapshot(
        int villagerEntityId,
        UUID villagerUuid,
        long sequence,
        List<TargetSnapshot> targets
) {
    public DiagnosisSnapshot {
        Objects.requireNonNull(villagerUuid, "villagerUuid");
        targets = List.copyOf(targets);
        if (targets.size() > WireLimits.MAX_TARGETS) {
            throw new IllegalArgumentException("Too many targets: " + targets.size());
        }
    }
}
