// Stand-in for Minecraft's ServerPlayer, not the real class: the server side of a connected player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public final class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
}
