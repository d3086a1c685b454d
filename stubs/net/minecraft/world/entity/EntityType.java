// Stand-in for Minecraft's EntityType, not the real class: a kind of entity with its height and name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public record EntityType<T extends Entity>(float height, Component description) {
}
