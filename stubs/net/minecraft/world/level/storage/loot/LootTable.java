// Stand-in for Minecraft's LootTable: only its registry kind is used.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
