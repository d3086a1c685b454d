// Stand-in for Minecraft's VoxelShape, not the real class: a block-local box, or nothing.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final AABB bounds;

    VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    public boolean isEmpty() {
        return bounds == null;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : bounds.toString();
    }
}
