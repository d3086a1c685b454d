// Stand-in for Minecraft's Gizmos, not the real class: records the lines, labels and boxes emitted until the
// host takes them.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
    private static final List<GizmoProperties> EMITTED = new ArrayList<>();

    private Gizmos() {
    }

    /**
     * The width argument is ignored here; only a description and the colour are kept, while the
     * game draws the line at that width.
     */
    public static GizmoProperties line(Vec3 from, Vec3 to, int color, float width) {
        return emit(new GizmoProperties("line " + from + " -> " + to, color));
    }

    public static GizmoProperties billboardText(String text, Vec3 position, TextGizmo.Style style) {
        return emit(new GizmoProperties("label \"" + text + "\" at " + position, style.color()));
    }

    public static GizmoProperties cuboid(AABB box, GizmoStyle style) {
        return emit(new GizmoProperties("cuboid " + box, style.color()));
    }

    public static List<GizmoProperties> takeEmitted() {
        List<GizmoProperties> taken = List.copyOf(EMITTED);
        EMITTED.clear();
        return taken;
    }

    private static GizmoProperties emit(GizmoProperties gizmo) {
        EMITTED.add(gizmo);
        return gizmo;
    }
}
