// Stand-in for Minecraft's Level: blocks and block entities, and the weather and difficulty its server keeps.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean isClientSide;
    public final Random random = new Random();
    protected final MinecraftServer server;
    protected boolean raining;
    protected boolean thundering;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    /** A level of this server; a client level shows the server's weather and difficulty. */
    public Level(boolean isClientSide, MinecraftServer server) {
        this.isClientSide = isClientSide;
        this.server = server;
    }

    /**
     * Flags are ignored and no neighbours are updated; Minecraft uses the flags to choose block
     * updates and syncing to clients.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        BlockEntity blockEntity = state.getBlock().newBlockEntity(pos, state);
        if (blockEntity == null) {
            blockEntities.remove(pos);
        } else {
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        // An unset position gives null in this stub; Minecraft returns air.
        return blocks.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Difficulty getDifficulty() {
        return server.getDifficulty();
    }

    public boolean isRaining() {
        return server.overworld().raining;
    }

    public boolean isThundering() {
        return server.overworld().thundering;
    }
}
