// Stand-in for the game's InputConstants, not the real class: GLFW key codes and held-key queries.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_B = 66;
    public static final int KEY_V = 86;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;

    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        return window.isHeld(key);
    }

    public enum Type {
        KEYSYM
    }
}
