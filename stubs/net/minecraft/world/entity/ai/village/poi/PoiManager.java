// Stand-in for Minecraft's PoiManager, not the real class: the POIs of one level, each with its free tickets.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.debug.DebugPoiInfo;

public final class PoiManager {
    private final Map<BlockPos, DebugPoiInfo> records = new HashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) {
        records.put(pos, new DebugPoiInfo(pos, type, type.value().maxTickets()));
    }

    public void remove(BlockPos pos) {
        records.remove(pos);
    }

    /**
     * Claims one ticket, as the game does when it gives a villager this point as a memory.
     */
    public boolean take(BlockPos pos) {
        DebugPoiInfo info = records.get(pos);
        if (info == null || info.freeTicketCount() <= 0) {
            return false;
        }
        records.put(pos, new DebugPoiInfo(pos, info.poiType(), info.freeTicketCount() - 1));
        return true;
    }

    public Optional<Holder<PoiType>> getType(BlockPos pos) {
        return Optional.ofNullable(records.get(pos)).map(DebugPoiInfo::poiType);
    }

    public DebugPoiInfo getDebugPoiInfo(BlockPos pos) {
        return records.get(pos);
    }
}
