// Stand-in for Minecraft's Activity, not the real class: what a brain is busy with.
package net.minecraft.world.entity.schedule;

public final class Activity {
    public static final Activity IDLE = new Activity();
    public static final Activity PANIC = new Activity();

    private Activity() {
    }
}
