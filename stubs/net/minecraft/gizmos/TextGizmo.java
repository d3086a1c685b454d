// Stand-in for Minecraft's TextGizmo, not the real class: only its style.
package net.minecraft.gizmos;

public final class TextGizmo {
    private TextGizmo() {
    }

    public record Style(int color, boolean centered) {
        public static Style forColorAndCentered(int color) {
            return new Style(color, true);
        }
    }
}
