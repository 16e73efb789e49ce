// Stand-in for Minecraft's Entity: its type, level, id, rotation, sneaking, riding, and its saved data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    private float yRot;
    private boolean shiftKeyDown;
    private Entity vehicle;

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

    public UUID getUUID() {
        return uuid;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    /**
     * As in the game, a passenger is saved with its vehicle: on its own it writes nothing and returns false.
     */
    public boolean save(CompoundTag tag) {
        if (isPassenger()) {
            return false;
        }
        // Every type gets an id here; the game's save returns false for players instead.
        tag.putString("id", type.builtInRegistryHolder().key().location().toString());
        saveWithoutId(tag);
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        addAdditionalSaveData(tag);
        return tag;
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
