// Stand-in for Minecraft's GroundPathNavigation, not the real class: no terrain, so a target is reachable
// exactly when it lies within the required path length of the mob.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class GroundPathNavigation {
    private final Entity mob;
    private float requiredPathLength = 16.0f;

    public GroundPathNavigation(Entity mob, Level level) {
        this.mob = mob;
    }

    public void setCanOpenDoors(boolean canOpenDoors) {
    }

    public void setCanFloat(boolean canFloat) {
    }

    public void setRequiredPathLength(float length) {
        requiredPathLength = length;
    }

    public Path createPath(BlockPos target, int reachRange) {
        double length = Math.sqrt(mob.position().distanceToSqr(Vec3.atCenterOf(target)));
        return new Path(target, length <= requiredPathLength);
    }
}
