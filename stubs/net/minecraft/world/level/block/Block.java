// Stand-in for Minecraft's Block, not the real class: a block type with its outline shape.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private final VoxelShape shape;
    protected BlockState defaultState = new BlockState(this, Map.of());

    public Block(VoxelShape shape) {
        this.shape = shape;
    }

    public VoxelShape shape() {
        return shape;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
