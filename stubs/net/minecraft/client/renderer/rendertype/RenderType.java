// Stand-in for Minecraft's RenderType, not the real class: names how geometry is drawn.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
