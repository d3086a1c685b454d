// Stand-in for Minecraft's GizmoStyle, not the real class: a stroke colour and width.
package net.minecraft.gizmos;

public record GizmoStyle(int color, float width) {
    public static GizmoStyle stroke(int color, float width) {
        return new GizmoStyle(color, width);
    }
}
