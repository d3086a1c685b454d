// Stand-in for Minecraft's Brain, not the real class: a mob's memories and its active activity.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;

public final class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    /**
     * One activity at a time here; Minecraft keeps core activities running beside the active one.
     */
    private Activity activeActivity = Activity.IDLE;

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        return Optional.ofNullable((U) memories.get(type));
    }

    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        memories.put(type, value);
    }

    public boolean isActive(Activity activity) {
        return activeActivity == activity;
    }

    public void setActiveActivity(Activity activity) {
        activeActivity = activity;
    }
}
