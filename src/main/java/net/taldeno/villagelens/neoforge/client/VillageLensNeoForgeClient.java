/*
 * Client entry point that loads the client config and registers the two key mappings, the snapshot
 * receiver, and the tick, HUD and world-geometry listeners. Each client tick hands the keys and
 * concrete lambdas to NeoForgeClientActions.tick. Those lambdas cover a no-screen-open input
 * check, Shift detection, an exact villager type check, chat messages and sending requests to the
 * server. Snapshots arriving from the server are stored with
 * VillageLensClientState.installSnapshot. After input handling, the tick asks
 * VillageLensWorldOverlay to emit gizmos, and the render listeners pass GUI graphics and camera
 * data to the HUD and overlay renderers.
 */
package net.taldeno.villagelens.neoforge.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityTypes;
import net.taldeno.villagelens.client.VillageLensClientConfig;
import net.taldeno.villagelens.client.VillageLensClientState;
import net.taldeno.villagelens.client.VillageLensHudRenderer;
import net.taldeno.villagelens.client.VillageLensWorldOverlay;
import net.taldeno.villagelens.platform.VillageLensPayloads;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge 客户端入口：注册 KeyMapping、客户端 payload 处理、渲染回调。
 *
 * 核心逻辑在 {@link NeoForgeClientActions}，这里只做编排。
 */
public final class VillageLensNeoForgeClient {

    /**
     * Defaults to V and is registered under the gameplay category, so players can rebind it in the
     * controls screen.
     */
    private static final KeyMapping DIAGNOSE_KEY = new KeyMapping(
            "key.village_lens.diagnose",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_V,
            KeyMapping.Category.GAMEPLAY
    );
    /**
     * Defaults to B and toggles through-walls display.
     */
    private static final KeyMapping THROUGH_WALLS_KEY = new KeyMapping(
            "key.village_lens.through_walls",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_B,
            KeyMapping.Category.GAMEPLAY
    );

    private VillageLensNeoForgeClient() {
    }

    public static void register(IEventBus modBus) {
        // The config is loaded before any listener is added, so no tick or render callback can run
        // ahead of it.
        VillageLensClientConfig.load(FMLPaths.CONFIGDIR.get());

        modBus.addListener(VillageLensNeoForgeClient::registerKeys);
        modBus.addListener(VillageLensNeoForgeClient::registerClientPayloads);

        NeoForge.EVENT_BUS.addListener(VillageLensNeoForgeClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(VillageLensNeoForgeClient::onRenderGui);
        NeoForge.EVENT_BUS.addListener(VillageLensNeoForgeClient::onSubmitCustomGeometry);
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(DIAGNOSE_KEY);
        event.register(THROUGH_WALLS_KEY);
    }

    private static void registerClientPayloads(RegisterClientPayloadHandlersEvent event) {
        // The handler only stores the snapshot; any drawing of it happens in the render callbacks.
        event.register(
                VillageLensPayloads.SnapshotPayload.TYPE,
                (payload, context) -> VillageLensClientState.installSnapshot(payload.snapshot())
        );
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        // Input counts as available only when no screen is open, so keys typed in chat or menus do
        // nothing. Villagers are matched by exact entity type, so no other entity type can be
        // selected.
        NeoForgeClientActions.tick(
                Minecraft.getInstance(),
                DIAGNOSE_KEY,
                THROUGH_WALLS_KEY,
                client -> client.gui.screen() == null,
                VillageLensNeoForgeClient::isShiftDown,
                entity -> entity.getType() == EntityTypes.VILLAGER,
                VillageLensNeoForgeClient::notifyUser,
                request -> ClientPacketDistributor.sendToServer(new VillageLensPayloads.RequestPayload(request))
        );
        // Runs after input handling in the same tick, including ticks where no key was pressed.
        VillageLensWorldOverlay.emitGizmos();
    }

    private static void onRenderGui(RenderGuiEvent.Post event) {
        VillageLensHudRenderer.render(event.getGuiGraphics());
    }

    private static void onSubmitCustomGeometry(SubmitCustomGeometryEvent event) {
        // The camera position is passed along with the pose stack for placing outline geometry in
        // the world.
        VillageLensWorldOverlay.submitOutlines(
                event.getSubmitNodeCollector(),
                event.getPoseStack(),
                event.getLevelRenderState().cameraRenderState.pos
        );
    }

    private static boolean isShiftDown(Minecraft client) {
        // Either Shift key counts.
        return InputConstants.isKeyDown(client.getWindow(), InputConstants.KEY_LSHIFT)
                || InputConstants.isKeyDown(client.getWindow(), InputConstants.KEY_RSHIFT);
    }

    private static void notifyUser(Component message) {
        Minecraft client = Minecraft.getInstance();
        // Messages are dropped when there is no local player.
        if (client.player != null) {
            client.player.sendSystemMessage(message);
        }
    }
}
