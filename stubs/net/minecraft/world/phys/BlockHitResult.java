// Stand-in for Minecraft's BlockHitResult: a block face looked at, or the air (a miss).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Keeps no exact hit point, unlike Minecraft, whose constructor and miss also take the location as
 * a vector.
 */
public class BlockHitResult extends HitResult {
    private final Type type;
    private final Direction direction;
    private final BlockPos blockPos;

    public BlockHitResult(Direction direction, BlockPos blockPos) {
        this(Type.BLOCK, direction, blockPos);
    }

    private BlockHitResult(Type type, Direction direction, BlockPos blockPos) {
        this.type = type;
        this.direction = direction;
        this.blockPos = blockPos;
    }

    public static BlockHitResult miss(Direction direction, BlockPos blockPos) {
        return new BlockHitResult(Type.MISS, direction, blockPos);
    }

    @Override
    public Type getType() {
        return type;
    }

    public Direction getDirection() {
        return direction;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }
}
