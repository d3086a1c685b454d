// Stand-in for Minecraft's Path, not the real class: where a path ends and whether it gets there.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public record Path(BlockPos target, boolean canReach) {
}
