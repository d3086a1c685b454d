// Stand-in for Minecraft's Screen, not the real class: an open menu that takes the keyboard.
package net.minecraft.client.gui.screens;

public class Screen {
}
