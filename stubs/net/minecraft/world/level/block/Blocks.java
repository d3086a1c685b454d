// Stand-in for Minecraft's Blocks, not the real class: the few blocks the example world and tests place.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.phys.shapes.Shapes;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Shapes.empty()));
    public static final Block STONE = register("stone", new Block(Shapes.block()));
    public static final Block LECTERN = register("lectern", new Block(Shapes.block()));
    public static final Block COMPOSTER = register("composter", new Block(Shapes.block()));
    public static final Block RED_BED = register("red_bed", new BedBlock());

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceKey.create(name), block);
        return block;
    }
}
