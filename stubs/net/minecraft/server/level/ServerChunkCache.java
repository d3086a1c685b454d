// Stand-in for Minecraft's ServerChunkCache, not the real class: a chunk source with the server's chunk map.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkSource;

public final class ServerChunkCache extends ChunkSource {
    public final ChunkMap chunkMap;

    ServerChunkCache(ServerLevel level) {
        super(level);
        this.chunkMap = new ChunkMap(level);
    }
}
