// Stand-in for Minecraft's MemoryModuleType, not the real class: the brain memories the mod reads.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> HOME = new MemoryModuleType<>();
    public static final MemoryModuleType<GlobalPos> JOB_SITE = new MemoryModuleType<>();

    private MemoryModuleType() {
    }
}
