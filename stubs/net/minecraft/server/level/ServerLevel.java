// Stand-in for Minecraft's ServerLevel, not the real class: the in-memory level with its POIs, whose game
// time the host advances. Placing a block registers or drops the POI its state implies.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ServerLevel extends Level {
    private final PoiManager poiManager = new PoiManager();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private long gameTime;

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    @Override
    public void setBlock(BlockPos pos, BlockState state) {
        super.setBlock(pos, state);
        PoiTypes.forState(state).ifPresentOrElse(
                type -> {
                    if (poiManager.getType(pos).filter(type::equals).isEmpty()) {
                        poiManager.add(pos, type);
                    }
                },
                () -> poiManager.remove(pos));
    }

    public PoiManager getPoiManager() {
        return poiManager;
    }

    @Override
    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public List<ServerPlayer> players() {
        return getAllEntities().stream()
                .filter(entity -> entity instanceof ServerPlayer)
                .map(ServerPlayer.class::cast)
                .toList();
    }

    public long getGameTime() {
        return gameTime;
    }

    /**
     * Only the game time moves here, while Minecraft's tick also runs entities, blocks and chunks.
     */
    public void tick() {
        gameTime++;
    }
}
