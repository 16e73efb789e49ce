/*
 * Checks what loading the mod registers: its two items by ID, the five network payloads with the
 * direction each travels, and the creative tab's contents, icon and title. The game is started
 * once before all tests of the class.
 */
package talvevio.devtools;

import talvevio.devtools.item.EntityIdCopierItem;
import talvevio.devtools.item.LootChestPlacerItem;
import talvevio.devtools.registry.ModItems;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

class ModLoadTest {

    @BeforeAll
    static void start() throws Exception {
        DevToolsExample.start();
    }

    @Test
    void loadingRegistersBothItemsAndTheFivePayloads() {
        assertInstanceOf(LootChestPlacerItem.class, BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("devtools", "loot_chest_placer")));
        assertInstanceOf(EntityIdCopierItem.class, BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("devtools", "entity_id_copier")));

        // Maps each payload ID to whether it is sent to the server. Only sync_loot_tables is
        // expected to go the other way.
        Map<String, Boolean> toServer = PayloadRegistrar.PAYLOADS.entrySet().stream()
                .collect(Collectors.toMap(entry -> entry.getKey().toString(), entry -> entry.getValue().toServer()));
        assertEquals(Map.of(
                "devtools:dev_action", true,
                "devtools:place_loot_chest", true,
                "devtools:update_loot_selection", true,
                "devtools:request_loot_tables", true,
                "devtools:sync_loot_tables", false), toServer);
    }

    @Test
    void creativeTabListsBothItemsUnderItsIconAndTitle() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("devtools", "devtools_tab"));
        // The tab's contents must be built before getDisplayItems reads them.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());

        // The placer must come before the copier, and it is also the tab's icon.
        assertEquals(List.of(ModItems.LOOT_CHEST_PLACER.get(), ModItems.ENTITY_ID_COPIER.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(ModItems.LOOT_CHEST_PLACER.get(), tab.getIconItem().getItem());
        assertEquals("Dev Tools", tab.getDisplayName().getString());
    }
}
