/*
 * Validates and answers villager diagnosis requests on the server, one request at a time per
 * player. The static handle method runs on the network side and only queues work, so every check
 * and the diagnosis run later on the server thread. That work passes through a per-player rate
 * limit, then checks the entity, the player's distance and tracking, and the optional block
 * target. Only then does it call ServerDiagnosisService and send any resulting snapshot back. The
 * one piece of shared state is the map of last accepted request times, which clearRateLimit
 * empties per player.
 */
package net.taldeno.villagelens.neoforge;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.taldeno.villagelens.core.DiagnosisRequest;
import net.taldeno.villagelens.core.WireLimits;
import net.taldeno.villagelens.platform.ServerDiagnosisService;
import net.taldeno.villagelens.platform.VillageLensPayloads;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 把客户端诊断请求交给平台无关的服务端诊断服务，并通过 NeoForge 的发包入口
 * 把结果返回给请求玩家。
 */
public final class NeoForgeDiagnosisRequestHandler {

    /**
     * 250 ms is 0.25 s, so each player gets at most four accepted requests per second.
     */
    private static final long MIN_REQUEST_INTERVAL_NANOS =
            TimeUnit.MILLISECONDS.toNanos(WireLimits.MIN_REQUEST_INTERVAL_MILLIS);
    /**
     * Squared so it can be compared directly with distanceToSqr without a square root; if the
     * limit were 16 blocks, this bound would be 256.
     */
    private static final double MAX_REQUEST_DISTANCE_SQUARED =
            WireLimits.MAX_REQUEST_DISTANCE * WireLimits.MAX_REQUEST_DISTANCE;
    /**
     * Keyed by player UUID, it holds the System.nanoTime value of that player's last accepted
     * request; rejected requests leave it unchanged.
     */
    private static final Map<UUID, Long> LAST_REQUEST_NANOS = new ConcurrentHashMap<>();

    private NeoForgeDiagnosisRequestHandler() {
    }

    /**
     * Senders that are not a ServerPlayer are ignored without any reply.
     */
    public static void handle(VillageLensPayloads.RequestPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                handleOnServerThread(player, payload.request());
            }
        });
    }

    /**
     * Called on logout, which keeps the map from holding entries for departed players and lets a
     * reconnecting player's first request through at once.
     */
    public static void clearRateLimit(ServerPlayer player) {
        LAST_REQUEST_NANOS.remove(player.getUUID());
    }

    private static void handleOnServerThread(ServerPlayer player, DiagnosisRequest request) {
        // The rate limit comes first, so throttled requests cost no entity lookup. A slot is still
        // used up when a later check rejects the request.
        if (!reserveRequestSlot(player.getUUID())) {
            return;
        }

        ServerLevel level = player.level();
        // The ID is looked up only in the player's current level, so an ID from another dimension
        // resolves to null and the request is dropped.
        Entity entity = level.getEntity(request.villagerEntityId());
        if (entity == null || !entity.isAlive()
                || entity.distanceToSqr(player) > MAX_REQUEST_DISTANCE_SQUARED
                || !level.getChunkSource().chunkMap.getPlayersWatching(entity).contains(player)) {
            return;
        }

        // The target is measured to the block centre; for target (10, 64, -3) the centre is (10.5,
        // 64.5, -2.5).
        if (request.hasTarget()) {
            BlockPos target = new BlockPos(request.targetX(), request.targetY(), request.targetZ());
            Vec3 center = Vec3.atCenterOf(target);
            if (player.distanceToSqr(center) > MAX_REQUEST_DISTANCE_SQUARED) {
                return;
            }
        }

        // An empty result sends nothing, so the client gets no reply, just as with every rejected
        // check above.
        ServerDiagnosisService.diagnose(player, request)
                .ifPresent(snapshot -> PacketDistributor.sendToPlayer(player, new VillageLensPayloads.SnapshotPayload(snapshot)));
    }

    private static boolean reserveRequestSlot(UUID playerId) {
        long now = System.nanoTime();
        Long previous = LAST_REQUEST_NANOS.get(playerId);
        if (previous != null && now - previous < MIN_REQUEST_INTERVAL_NANOS) {
            return false;
        }
        LAST_REQUEST_NANOS.put(playerId, now);
        return true;
    }
}
