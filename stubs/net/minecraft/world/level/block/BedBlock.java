// Stand-in for Minecraft's BedBlock, not the real class: a two-block bed whose FACING points from foot to head.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;

public class BedBlock extends Block {
    public static final Property<BedPart> PART = new Property<>("part");
    public static final Property<Direction> FACING = new Property<>("facing");

    public BedBlock() {
        super(Shapes.box(0.0, 0.0, 0.0, 1.0, 0.5625, 1.0));
        defaultState = defaultState.setValue(PART, BedPart.FOOT).setValue(FACING, Direction.NORTH);
    }
}
