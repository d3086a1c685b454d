/*
 * Describes what a client asks to diagnose for one villager. currentLinks sets hasTarget false
 * with zeroed coordinates, while claimTarget carries real block coordinates.
 */
package net.taldeno.villagelens.core;

public record DiagnosisRequest(
        int villagerEntityId,
        DiagnosisMode mode,
        boolean hasTarget,
        int targetX,
        int targetY,
        int targetZ
) {
    public static DiagnosisRequest currentLinks(int villagerEntityId) {
        return new DiagnosisRequest(villagerEntityId, DiagnosisMode.CURRENT_LINKS, false, 0, 0, 0);
    }

    public static DiagnosisRequest claimTarget(int villagerEntityId, int x, int y, int z) {
        return new DiagnosisRequest(villagerEntityId, DiagnosisMode.CLAIM_TARGET, true, x, y, z);
    }
}
