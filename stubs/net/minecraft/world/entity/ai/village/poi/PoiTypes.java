// Stand-in for Minecraft's PoiTypes, not the real class: a bed head is a HOME, a few job blocks their job POI.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

public final class PoiTypes {
    public static final ResourceKey<PoiType> HOME = ResourceKey.create("home");
    public static final ResourceKey<PoiType> LIBRARIAN = ResourceKey.create("librarian");
    public static final ResourceKey<PoiType> FARMER = ResourceKey.create("farmer");

    private static final Holder<PoiType> HOME_HOLDER = new Holder<>(HOME, new PoiType(1, 1));
    /**
     * Only these two job blocks make job POIs here; Minecraft gives every other workstation its
     * job POI too.
     */
    private static final Map<Block, Holder<PoiType>> JOB_BLOCKS = Map.of(
            Blocks.LECTERN, new Holder<>(LIBRARIAN, new PoiType(1, 1)),
            Blocks.COMPOSTER, new Holder<>(FARMER, new PoiType(1, 1)));

    private PoiTypes() {
    }

    public static Optional<Holder<PoiType>> forState(BlockState state) {
        if (state.getBlock() instanceof BedBlock) {
            return state.getValue(BedBlock.PART) == BedPart.HEAD ? Optional.of(HOME_HOLDER) : Optional.empty();
        }
        return Optional.ofNullable(JOB_BLOCKS.get(state.getBlock()));
    }
}
