// Stand-in for Minecraft's ChunkSource, not the real class: answers which chunks of its level are loaded.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Level level;

    public ChunkSource(Level level) {
        this.level = level;
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        return level.isChunkLoaded(chunkX, chunkZ);
    }
}
