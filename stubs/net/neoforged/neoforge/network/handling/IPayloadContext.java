// Stand-in for NeoForge's IPayloadContext, not the real interface: who sent a payload, and the game thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable work);
}
