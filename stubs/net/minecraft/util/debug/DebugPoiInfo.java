// Stand-in for Minecraft's DebugPoiInfo, not the real class: one POI as the debug view reports it.
package net.minecraft.util.debug;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.village.poi.PoiType;

public record DebugPoiInfo(BlockPos pos, Holder<PoiType> poiType, int freeTicketCount) {
}
