// Stand-in for Minecraft's CameraRenderState, not the real class: where the camera is this frame.
package net.minecraft.client.renderer.state;

import net.minecraft.world.phys.Vec3;

public final class CameraRenderState {
    public Vec3 pos;
}
