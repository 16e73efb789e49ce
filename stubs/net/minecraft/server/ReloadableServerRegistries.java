// Stand-in for Minecraft's ReloadableServerRegistries: the ids the server's data packs define.
package net.minecraft.server;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ReloadableServerRegistries {

    public static class Holder {
        private final Collection<ResourceLocation> lootTables;

        public Holder(Collection<ResourceLocation> lootTables) {
            this.lootTables = List.copyOf(lootTables);
        }

        public Collection<ResourceLocation> getKeys(ResourceKey<? extends Registry<?>> registryKey) {
            // Only the loot table key gives ids here; any other key gives an empty list, where the
            // game lists that registry's ids.
            return registryKey.equals(Registries.LOOT_TABLE) ? lootTables : List.of();
        }
    }
}
