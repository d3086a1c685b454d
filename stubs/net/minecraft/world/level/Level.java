// Stand-in for Minecraft's Level, not the real class: an in-memory world of block states by position,
// loaded chunks, entities by id and game time. A client level shares the data of the server level it mirrors.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("overworld");
    public static final ResourceKey<Level> NETHER = ResourceKey.create("the_nether");

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks;
    private final Set<Long> loadedChunks;
    private final Map<Integer, Entity> entities;
    private final ChunkSource chunkSource = new ChunkSource(this);

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        this.blocks = new HashMap<>();
        this.loadedChunks = new HashSet<>();
        this.entities = new HashMap<>();
    }

    protected Level(Level mirrored) {
        this.dimension = mirrored.dimension;
        this.blocks = mirrored.blocks;
        this.loadedChunks = mirrored.loadedChunks;
        this.entities = mirrored.entities;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Any position is stored here, with no build-height check, unlike Minecraft, where setting a
     * block outside the level's height is refused and reports false.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public void setChunkLoaded(int chunkX, int chunkZ, boolean loaded) {
        if (loaded) {
            loadedChunks.add(chunkKey(chunkX, chunkZ));
        } else {
            loadedChunks.remove(chunkKey(chunkX, chunkZ));
        }
    }

    public boolean isChunkLoaded(int chunkX, int chunkZ) {
        return loadedChunks.contains(chunkKey(chunkX, chunkZ));
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL);
    }

    public ChunkSource getChunkSource() {
        return chunkSource;
    }

    public void addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
    }

    public Entity getEntity(int id) {
        Entity entity = entities.get(id);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    public List<Entity> getAllEntities() {
        return entities.values().stream().filter(entity -> !entity.isRemoved()).toList();
    }
}
