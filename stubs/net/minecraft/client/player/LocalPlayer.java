// Stand-in for Minecraft's LocalPlayer, not the real class: the client's player; system messages land in
// its chat, which is recorded.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class LocalPlayer extends Player {
    private final List<Component> chat = new ArrayList<>();

    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    public List<Component> chat() {
        return chat;
    }
}
