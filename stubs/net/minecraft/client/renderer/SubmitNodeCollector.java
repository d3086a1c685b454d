// Stand-in for Minecraft's SubmitNodeCollector, not the real class: records the shape outlines submitted in
// a frame, each at the offset from the camera that its pose holds.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SubmitNodeCollector {
    private final List<Outline> outlines = new ArrayList<>();

    public SubmitNodeCollector order(int order) {
        return this;
    }

    public void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType renderType, int color,
                                   float width, boolean seeThrough) {
        double[] offset = poseStack.translation();
        outlines.add(new Outline(offset[0], offset[1], offset[2], shape, color));
    }

    public List<Outline> outlines() {
        return outlines;
    }

    public record Outline(double x, double y, double z, VoxelShape shape, int color) {
    }
}
