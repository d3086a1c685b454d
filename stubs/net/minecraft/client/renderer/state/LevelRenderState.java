// Stand-in for Minecraft's LevelRenderState, not the real class: the frame's camera state.
package net.minecraft.client.renderer.state;

public final class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
