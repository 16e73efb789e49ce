// Stand-in for Minecraft's ChestBlockEntity: a chest with the loot table and seed it fills from.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ChestBlockEntity extends BlockEntity {
    private ResourceKey<LootTable> lootTable;
    private long lootTableSeed;

    public void setLootTable(ResourceKey<LootTable> lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    public ResourceKey<LootTable> getLootTable() {
        return lootTable;
    }

    public long getLootTableSeed() {
        return lootTableSeed;
    }
}
