/*
 * Helpers for the world overlay: finding the selected villager entity in the loaded level, picking
 * which snapshot targets to draw, and giving each one a colour and a label.
 */
package net.taldeno.villagelens.client;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.taldeno.villagelens.core.CheckState;
import net.taldeno.villagelens.core.Criterion;
import net.taldeno.villagelens.core.TargetKind;
import net.taldeno.villagelens.core.TargetSnapshot;

final class OverlaySupport {
    private OverlaySupport() {
    }

    /**
     * Returns null when there is no level or selection, when the id no longer resolves, or when
     * the entity found has a different UUID than the selected villager.
     */
    static Entity selectedEntity(Minecraft client) {
        if (client.level == null || !VillageLensClientState.hasSelection()) {
            return null;
        }
        Entity entity = client.level.getEntity(VillageLensClientState.selectedEntityId());
        return entity != null && VillageLensClientState.isSelected(entity) ? entity : null;
    }

    /**
     * Empty when no snapshot is installed; otherwise keeps only targets that are present and whose
     * SAME_DIMENSION check passed.
     */
    static List<TargetSnapshot> visibleTargets() {
        return VillageLensClientState.getSnapshot().stream()
                .flatMap(snapshot -> snapshot.targets().stream())
                .filter(TargetSnapshot::present)
                .filter(OverlaySupport::sameDimension)
                .toList();
    }

    static int color(TargetSnapshot target) {
        return target.kind() == TargetKind.JOB_SITE ? 0xFFFFFF33 : 0xFF3A9BFF;
    }

    static String label(TargetSnapshot target) {
        String state = Component.translatable("village_lens.state." + target.outcome().state().name().toLowerCase(Locale.ROOT)).getString();
        String reason = Component.translatable(target.outcome().primaryReason().translationKey()).getString();
        // Produces text such as "<state> · 7.5m · <reason>", with the distance printed to one
        // decimal in Locale.ROOT.
        return state + " · " + String.format(Locale.ROOT, "%.1f", target.distance()) + "m · " + reason;
    }

    /**
     * A target with no SAME_DIMENSION check, or with one that is not PASS, is treated as being in
     * another dimension and is filtered out.
     */
    private static boolean sameDimension(TargetSnapshot target) {
        return target.outcome().checks().stream()
                .anyMatch(check -> check.criterion() == Criterion.SAME_DIMENSION
                        && check.state() == CheckState.PASS);
    }
}
