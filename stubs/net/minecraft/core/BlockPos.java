// Stand-in for Minecraft's BlockPos: a block's coordinates.
package net.minecraft.core;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
    /**
     * Three varints in this stub; Minecraft packs the position into one long.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockPos> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, BlockPos::x,
            ByteBufCodecs.VAR_INT, BlockPos::y,
            ByteBufCodecs.VAR_INT, BlockPos::z,
            BlockPos::new
    );

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.getStepX(), y + direction.getStepY(), z + direction.getStepZ());
    }
}
