/*
 * Turns key presses into diagnosis requests once per client tick. Each tick updates
 * VillageLensClientState first, then drains the queued clicks of the through-walls key and then
 * the diagnose key. A plain diagnose press selects the villager under the crosshair, if there is
 * one, and asks for that selection's current links. With Shift held, it instead asks to claim the
 * block being looked at for the selected villager. Input checks, villager detection, messages and
 * sending all go through the predicates and consumers passed in, so this class never touches the
 * network or key state directly.
 */
package net.taldeno.villagelens.neoforge.client;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.taldeno.villagelens.client.VillageLensClientState;
import net.taldeno.villagelens.core.DiagnosisRequest;

/**
 * 客户端输入编排：把按键和准星状态翻译为 {@link DiagnosisRequest}。
 *
 * 输入判断、提示和发包都通过传入的谓词与回调完成。
 */
public final class NeoForgeClientActions {

    private NeoForgeClientActions() {
    }

    public static void tick(
            Minecraft client,
            KeyMapping diagnoseKey,
            KeyMapping throughWallsKey,
            Predicate<Minecraft> inputAvailable,
            Predicate<Minecraft> shiftDown,
            Predicate<Entity> isVillager,
            Consumer<Component> notifier,
            Consumer<DiagnosisRequest> sender
    ) {
        // Runs before any clicks are handled, so the selection checks below see state already
        // updated for this tick.
        VillageLensClientState.tick(client);

        // consumeClick drains every press queued since the last tick. Two quick presses toggle
        // twice and end where they began, and presses made while input is unavailable are used up
        // and lost.
        while (throughWallsKey.consumeClick()) {
            if (!inputAvailable.test(client)) {
                continue;
            }
            boolean enabled = !VillageLensClientState.throughWalls();
            VillageLensClientState.setThroughWalls(enabled);
            // The toggle still applies without a player; only the message is skipped.
            if (client.player != null) {
                notifier.accept(Component.translatable(
                        enabled ? "village_lens.message.through_walls.on" : "village_lens.message.through_walls.off"
                ));
            }
        }

        while (diagnoseKey.consumeClick()) {
            // The level is needed later for the selection's dimension, and skipped clicks are
            // consumed rather than kept for later.
            if (client.player == null || client.level == null || !inputAvailable.test(client)) {
                continue;
            }

            // Shift is read when the tick handles the click, not when the key was pressed.
            if (shiftDown.test(client)) {
                requestBlockTarget(client, notifier, sender);
            } else {
                selectOrRefresh(client, isVillager, notifier, sender);
            }
        }
    }

    private static void selectOrRefresh(
            Minecraft client,
            Predicate<Entity> isVillager,
            Consumer<Component> notifier,
            Consumer<DiagnosisRequest> sender
    ) {
        Entity entity = entityUnderCrosshair(client);
        // A villager under the crosshair replaces the selection. Looking at nothing or at another
        // entity keeps the old selection, so the press then refreshes the previously selected
        // villager.
        if (entity != null && isVillager.test(entity)) {
            VillageLensClientState.select(entity.getId(), entity.getUUID(), client.level.dimension());
            notifier.accept(Component.translatable("village_lens.message.selected", entity.getDisplayName()));
        }

        // Runs even right after a new selection, so a single press both selects and requests.
        if (VillageLensClientState.hasSelection()) {
            sender.accept(DiagnosisRequest.currentLinks(VillageLensClientState.selectedEntityId()));
        } else {
            notifier.accept(Component.translatable("village_lens.message.no_villager"));
        }
    }

    private static void requestBlockTarget(
            Minecraft client,
            Consumer<Component> notifier,
            Consumer<DiagnosisRequest> sender
    ) {
        if (!VillageLensClientState.hasSelection()) {
            notifier.accept(Component.translatable("village_lens.message.no_selection"));
            return;
        }

        // A BlockHitResult can have type MISS when the crosshair hits nothing, so that case gets
        // the no-target message instead of a request.
        if (client.hitResult instanceof BlockHitResult blockHit && blockHit.getType() != HitResult.Type.MISS) {
            BlockPosAccess.send(blockHit, VillageLensClientState.selectedEntityId(), sender);
            return;
        }

        notifier.accept(Component.translatable("village_lens.message.no_target"));
    }

    /**
     * Returns null when the hit result is null or is a block or miss result.
     */
    private static Entity entityUnderCrosshair(Minecraft client) {
        if (client.hitResult instanceof EntityHitResult entityHit) {
            return entityHit.getEntity();
        }
        return null;
    }

    /**
     * 把 BlockHitResult 的方块位置打包成目标请求并发送。
     */
    private static final class BlockPosAccess {
        /**
         * Sends the integer block coordinates with the villager's network entity ID, the same ID
         * the server resolves with getEntity.
         */
        static void send(
                BlockHitResult blockHit,
                int villagerEntityId,
                Consumer<DiagnosisRequest> sender
        ) {
            BlockPos pos = blockHit.getBlockPos();
            sender.accept(DiagnosisRequest.claimTarget(villagerEntityId, pos.getX(), pos.getY(), pos.getZ()));
        }
    }
}
