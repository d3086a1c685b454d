// Stand-in for Minecraft's Font, not the real class: every character is 6 pixels wide, a line 9 high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Font {
    public final int lineHeight = 9;

    public int width(Component text) {
        return text.getString().length() * 6;
    }
}
