// Stand-in for Minecraft's Player, not the real class: the entity a person plays.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    protected Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }
}
