// Stand-in for Minecraft's in-game GUI, not the real class: the host opens no screens, so none is ever open.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public final class Gui {
    public Screen screen() {
        return null;
    }
}
