// Stand-in for Minecraft's PoiType, not the real class: how many villagers may claim a point and from how far.
package net.minecraft.world.entity.ai.village.poi;

public record PoiType(int maxTickets, int validRange) {
}
