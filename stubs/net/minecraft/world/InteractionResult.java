// Stand-in for Minecraft's InteractionResult: whether a use was handled.
package net.minecraft.world;

/**
 * The game also has CONSUME and CONSUME_PARTIAL.
 */
public enum InteractionResult {
    SUCCESS,
    PASS,
    FAIL
}
