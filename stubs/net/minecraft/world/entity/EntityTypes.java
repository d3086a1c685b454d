// Stand-in for Minecraft's EntityTypes, not the real class: the entity kinds the example world holds.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<Villager> VILLAGER = new EntityType<>(1.95f, Component.literal("Villager"));
    public static final EntityType<Player> PLAYER = new EntityType<>(1.8f, Component.literal("Player"));

    private EntityTypes() {
    }
}
