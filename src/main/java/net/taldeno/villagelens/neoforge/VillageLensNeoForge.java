/*
 * Mod entry point that wires networking and cleanup onto the event buses. Payload registration on
 * the mod bus connects the client-to-server request to NeoForgeDiagnosisRequestHandler and
 * declares the server-to-client snapshot type. A logout listener on the game bus drops the
 * player's rate-limit entry, and client-only registration is delegated when running on the client
 * distribution.
 */
package net.taldeno.villagelens.neoforge;

import net.minecraft.server.level.ServerPlayer;
import net.taldeno.villagelens.neoforge.client.VillageLensNeoForgeClient;
import net.taldeno.villagelens.platform.VillageLensPayloads;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * NeoForge 公共端入口。
 *
 * 这里只注册网络载荷和生命周期清理逻辑。
 */
@Mod(VillageLensNeoForge.MOD_ID)
public final class VillageLensNeoForge {

    public static final String MOD_ID = "village_lens";
    /**
     * Passed to event.registrar, so both payloads below are registered under this version string.
     */
    private static final String NETWORK_VERSION = "1";

    /**
     * Payload registration belongs on the mod bus, while login and logout events come through
     * NeoForge.EVENT_BUS.
     */
    public VillageLensNeoForge(IEventBus modBus) {
        modBus.addListener(VillageLensNeoForge::registerPayloads);
        NeoForge.EVENT_BUS.addListener(VillageLensNeoForge::onPlayerLogout);

        // 只在客户端装载快捷键、渲染和网络接收，避免专用服务端加载客户端类。
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            VillageLensNeoForgeClient.register(modBus);
        }
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(NETWORK_VERSION);
        // Registered for the client-to-server direction only; each arriving request goes to the
        // static handle method, which queues its own work.
        registrar.playToServer(
                VillageLensPayloads.RequestPayload.TYPE,
                VillageLensPayloads.RequestPayload.CODEC,
                NeoForgeDiagnosisRequestHandler::handle
        );
        // S2C payload 没有服务端 handler；客户端 handler 在 VillageLensNeoForgeClient 注册。
        registrar.playToClient(VillageLensPayloads.SnapshotPayload.TYPE, VillageLensPayloads.SnapshotPayload.CODEC);
    }

    private static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only server-side player instances hold a rate-limit entry, so other entity instances are
        // skipped.
        if (event.getEntity() instanceof ServerPlayer player) {
            NeoForgeDiagnosisRequestHandler.clearRateLimit(player);
        }
    }
}
