// Stand-in for Minecraft's ChunkMap, not the real class: a player tracks each loaded chunk of his level
// within a fixed view distance of his own chunk.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;

public final class ChunkMap {
    private static final int VIEW_DISTANCE = 10;

    private final ServerLevel level;

    ChunkMap(ServerLevel level) {
        this.level = level;
    }

    public boolean isChunkTracked(ServerPlayer player, int chunkX, int chunkZ) {
        int playerChunkX = player.blockPosition().getX() >> 4;
        int playerChunkZ = player.blockPosition().getZ() >> 4;
        return player.level() == level
                && level.isChunkLoaded(chunkX, chunkZ)
                && Math.max(Math.abs(chunkX - playerChunkX), Math.abs(chunkZ - playerChunkZ)) <= VIEW_DISTANCE;
    }

    public List<ServerPlayer> getPlayersWatching(Entity entity) {
        int chunkX = entity.blockPosition().getX() >> 4;
        int chunkZ = entity.blockPosition().getZ() >> 4;
        return level.players().stream()
                .filter(player -> isChunkTracked(player, chunkX, chunkZ))
                .toList();
    }
}
