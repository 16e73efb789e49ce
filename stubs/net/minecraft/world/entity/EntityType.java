// Stand-in for Minecraft's EntityType: a kind of entity and its registry id.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("zombie");
    public static final EntityType<Player> PLAYER = new EntityType<>("player");

    private final Holder.Reference<EntityType<?>> builtInRegistryHolder;

    private EntityType(String name) {
        this.builtInRegistryHolder = new Holder.Reference<>(
                ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", name)));
    }

    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }
}
