// Stand-in for the game's Window, not the real class: holds the keys the host keeps pressed.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    private final Set<Integer> heldKeys = new HashSet<>();

    public void setHeld(int key, boolean held) {
        if (held) {
            heldKeys.add(key);
        } else {
            heldKeys.remove(key);
        }
    }

    boolean isHeld(int key) {
        return heldKeys.contains(key);
    }
}
