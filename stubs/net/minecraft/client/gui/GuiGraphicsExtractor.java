// Stand-in for Minecraft's GuiGraphicsExtractor, not the real class: records what the HUD draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
    private final List<String> texts = new ArrayList<>();
    private final List<String> boxes = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        boxes.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        boxes.add(String.format("outline %d,%d size %dx%d #%08X", x, y, width, height, color));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(text.getString());
    }

    public List<String> texts() {
        return texts;
    }

    public List<String> boxes() {
        return boxes;
    }
}
