// Stand-in for Minecraft's block-state Property, not the real class: a named key for one block-state value.
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {
}
