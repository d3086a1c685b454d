// Stand-in for Minecraft's gizmo properties, not the real class: one emitted gizmo, as recorded.
package net.minecraft.gizmos;

public final class GizmoProperties {
    private final String description;
    private final int color;
    private boolean alwaysOnTop;

    GizmoProperties(String description, int color) {
        this.description = description;
        this.color = color;
    }

    public GizmoProperties setAlwaysOnTop() {
        alwaysOnTop = true;
        return this;
    }

    public boolean alwaysOnTop() {
        return alwaysOnTop;
    }

    @Override
    public String toString() {
        return String.format("%s #%08X%s", description, color, alwaysOnTop ? " on top" : "");
    }
}
