// Stand-in for Minecraft's ClientLevel, not the real class: the client's view of a level, kept in step with
// the integrated server's level it mirrors.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public final class ClientLevel extends Level {
    public ClientLevel(Level mirrored) {
        super(mirrored);
    }
}
