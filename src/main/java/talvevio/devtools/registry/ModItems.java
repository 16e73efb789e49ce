/*
 * Declares the mod's two items in a deferred register under the devtools namespace. Each supplier
 * builds its item only when the registry event runs, and it can be read only after that, so
 * register must attach ITEMS to the mod bus first.
 */
package talvevio.devtools.registry;

import talvevio.devtools.item.EntityIdCopierItem;
import talvevio.devtools.item.LootChestPlacerItem;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "devtools");

    public static final Supplier<Item> LOOT_CHEST_PLACER =
            ITEMS.register("loot_chest_placer", () -> new LootChestPlacerItem(new Item.Properties()));

    public static final Supplier<Item> ENTITY_ID_COPIER =
            ITEMS.register("entity_id_copier", () -> new EntityIdCopierItem(new Item.Properties()));

    /**
     * Must run while the mod is being constructed, before the registry events fire; otherwise
     * neither item is ever added.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
