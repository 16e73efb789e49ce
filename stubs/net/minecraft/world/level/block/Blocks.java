// Stand-in for Minecraft's Blocks: the blocks the mod places.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block CHEST = new ChestBlock();
}
