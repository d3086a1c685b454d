/*
 * Draws the diagnosis panel in the top-left corner: a translucent box sized to the widest line and
 * the line count, then its outline, then each line in its own colour with a shadow.
 */
package net.taldeno.villagelens.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class VillageLensHudRenderer {
    private static final int PADDING = 5;
    private static final int LEFT = 8;
    private static final int TOP = 8;

    private VillageLensHudRenderer() {
    }

    public static void render(GuiGraphicsExtractor graphics) {
        List<HudLines.HudLine> lines = HudLines.create();
        if (lines.isEmpty()) {
            return;
        }
        Font font = Minecraft.getInstance().font;
        // Padding goes on both sides, so a widest line of 120 pixels gives a box 130 wide.
        int width = lines.stream().mapToInt(line -> font.width(line.text())).max().orElse(0) + PADDING * 2;
        // Each line takes lineHeight+2 pixels and the last gap of 2 is removed, so three lines at
        // lineHeight 9 give 3*11+10-2 = 41.
        int height = lines.size() * (font.lineHeight + 2) + PADDING * 2 - 2;
        graphics.fill(LEFT, TOP, LEFT + width, TOP + height, 0xB0101010);
        graphics.outline(LEFT, TOP, width, height, 0xAAFFFFFF);
        int y = TOP + PADDING;
        for (HudLines.HudLine line : lines) {
            graphics.text(font, line.text(), LEFT + PADDING, y, line.color(), true);
            y += font.lineHeight + 2;
        }
    }
}
