// Stand-in for Minecraft's Entity, not the real class: id, UUID, level, position and whether it lives.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private int id = NEXT_ID.incrementAndGet();
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private boolean alive = true;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean isAlive() {
        return alive && !removed;
    }

    /**
     * Only the alive flag is cleared here, so the entity stays in its level's lookups, unlike
     * Minecraft, where a killed entity dies and is then removed.
     */
    public void kill() {
        alive = false;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position);
    }

    public double distanceToSqr(Vec3 point) {
        return position.distanceToSqr(point);
    }

    /**
     * The height comes from the type alone here, so a baby is as tall as an adult, unlike
     * Minecraft.
     */
    public float getBbHeight() {
        return type.height();
    }

    public Component getDisplayName() {
        return type.description();
    }
}
