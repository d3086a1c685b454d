/*
 * Holds the client's one selected villager, identified by entity id, UUID and dimension, plus the
 * latest diagnosis snapshot for it, in static fields. select() replaces the selection and drops
 * any old snapshot. tick() clears everything once the villager is gone, dead, in another dimension
 * or too far away. installSnapshot() accepts only snapshots for the current villager, and the HUD
 * and overlay read from here.
 */
package net.taldeno.villagelens.client;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.taldeno.villagelens.core.DiagnosisSnapshot;
import net.taldeno.villagelens.core.WireLimits;

public final class VillageLensClientState {
    /**
     * -1 means no selection; hasSelection() treats any negative id as none.
     */
    private static int selectedEntityId = -1;
    private static UUID selectedVillagerUuid;
    private static ResourceKey<Level> selectedDimension;
    private static DiagnosisSnapshot snapshot;

    private VillageLensClientState() {
    }

    public static void select(int entityId, UUID uuid, ResourceKey<Level> dimension) {
        selectedEntityId = entityId;
        selectedVillagerUuid = uuid;
        selectedDimension = dimension;
        // The old snapshot is dropped so data for the previous villager never shows against the
        // new one.
        snapshot = null;
    }

    public static void clear() {
        selectedEntityId = -1;
        selectedVillagerUuid = null;
        selectedDimension = null;
        snapshot = null;
    }

    public static void tick(Minecraft client) {
        if (!hasSelection()) return;
        if (client.level == null || client.player == null
                || !client.level.dimension().equals(selectedDimension)) {
            clear();
            return;
        }
        Entity entity = client.level.getEntity(selectedEntityId);
        // Compares squared distances so no square root is needed; a limit of 10 blocks, for
        // example, is checked against 100.
        if (entity == null || !entity.isAlive() || !entity.getUUID().equals(selectedVillagerUuid)
                || client.player.distanceToSqr(entity)
                        > WireLimits.MAX_REQUEST_DISTANCE * WireLimits.MAX_REQUEST_DISTANCE) {
            clear();
        }
    }

    public static void installSnapshot(DiagnosisSnapshot value) {
        if (!hasSelection()) return;
        // Both the id and the UUID must match, so a late reply for an earlier selection is
        // ignored.
        if (value.villagerEntityId() == selectedEntityId
                && value.villagerUuid().equals(selectedVillagerUuid)) {
            snapshot = value;
        }
    }

    public static Optional<DiagnosisSnapshot> getSnapshot() {
        return Optional.ofNullable(snapshot);
    }

    public static int selectedEntityId() {
        return selectedEntityId;
    }

    public static UUID selectedVillagerUuid() {
        return selectedVillagerUuid;
    }

    public static boolean hasSelection() {
        return selectedEntityId >= 0 && selectedVillagerUuid != null && selectedDimension != null;
    }

    public static boolean isSelected(Entity entity) {
        return hasSelection()
                && entity.getId() == selectedEntityId
                && entity.getUUID().equals(selectedVillagerUuid);
    }

    /**
     * Passes through to the persisted config, so callers need only this class.
     */
    public static boolean throughWalls() {
        return VillageLensClientConfig.throughWalls();
    }

    public static void setThroughWalls(boolean value) {
        VillageLensClientConfig.setThroughWalls(value);
    }
}
