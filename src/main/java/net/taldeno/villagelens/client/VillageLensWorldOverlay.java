/*
 * Draws the selected villager's visible targets in the world in two passes. emitGizmos() adds a
 * line from the villager to each target's block centre and a floating label, plus a box outline
 * when through-walls is on. submitOutlines() outlines each target block's actual shape. Both get
 * their targets from OverlaySupport, and the through-walls setting makes the gizmos draw on top of
 * terrain.
 */
package net.taldeno.villagelens.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.taldeno.villagelens.core.TargetSnapshot;

public final class VillageLensWorldOverlay {
    private VillageLensWorldOverlay() {
    }

    public static void emitGizmos() {
        Minecraft client = Minecraft.getInstance();
        Entity villager = OverlaySupport.selectedEntity(client);
        if (villager == null) return;
        // Starting at 0.65 of the bounding-box height puts the line's start about two thirds up
        // the villager instead of at its feet.
        Vec3 start = villager.position().add(0.0, villager.getBbHeight() * 0.65, 0.0);
        for (TargetSnapshot target : OverlaySupport.visibleTargets()) {
            BlockPos pos = new BlockPos(target.x(), target.y(), target.z());
            Vec3 center = Vec3.atCenterOf(pos);
            int color = OverlaySupport.color(target);
            configure(Gizmos.line(start, center, color, 2.0f));
            // The label floats 0.85 blocks above the block centre, which places it above the top
            // face.
            configure(Gizmos.billboardText(OverlaySupport.label(target), center.add(0.0, 0.85, 0.0),
                    TextGizmo.Style.forColorAndCentered(color)));
            if (VillageLensClientState.throughWalls()) {
                // The cuboid is added only in through-walls mode and is inflated slightly so its
                // edges do not sit exactly on the block faces.
                Gizmos.cuboid(new AABB(pos).inflate(0.002), GizmoStyle.stroke(color, 2.0f)).setAlwaysOnTop();
            }
        }
    }

    public static void submitOutlines(SubmitNodeCollector collector, PoseStack poseStack, Vec3 cameraPosition) {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null) return;
        for (TargetSnapshot target : OverlaySupport.visibleTargets()) {
            BlockPos pos = new BlockPos(target.x(), target.y(), target.z());
            // Skips blocks whose chunk is not loaded on the client. Shifting right by 4 turns a
            // block coordinate into a chunk coordinate, e.g. x = -17 gives chunk -2.
            if (!client.level.getChunkSource().hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) {
                continue;
            }
            VoxelShape shape = client.level.getBlockState(pos).getShape(client.level, pos);
            // A block with no shape, such as air, falls back to a full cube so the target still
            // gets an outline.
            if (shape.isEmpty()) shape = Shapes.block();
            poseStack.pushPose();
            // The shape is in block-local coordinates, so the pose is moved to the block's
            // position relative to the camera, and popped afterwards so later draws are not
            // shifted.
            poseStack.translate(pos.getX() - cameraPosition.x,
                    pos.getY() - cameraPosition.y,
                    pos.getZ() - cameraPosition.z);
            collector.order(0).submitShapeOutline(poseStack, shape, RenderTypes.lines(),
                    OverlaySupport.color(target), 2.0f, false);
            poseStack.popPose();
        }
    }

    private static void configure(GizmoProperties properties) {
        if (VillageLensClientState.throughWalls()) {
            properties.setAlwaysOnTop();
        }
    }
}
