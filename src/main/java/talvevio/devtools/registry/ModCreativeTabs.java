package talvevio.devtools.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    /**
     * Collects creative tab entries under the "devtools" namespace; nothing reaches the game
     * registry until register below attaches it to an event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "devtools");

    /**
     * The builder lambda runs only when the deferred register fires, and the icon supplier runs
     * later still, so the ModItems entries can resolve by then.
     */
    public static final Supplier<CreativeModeTab> DEVTOOLS_TAB =
            CREATIVE_MODE_TABS.register("devtools_tab",
                    () -> CreativeModeTab.builder()
                            .icon(() -> new ItemStack(ModItems.LOOT_CHEST_PLACER.get()))
                            .title(Component.translatable("creativetab.devtools.main"))
                            .displayItems((parameters, output) -> {
                                // Items appear in the tab in accept order; a new item shows here
                                // only if it gets its own accept call.
                                output.accept(ModItems.LOOT_CHEST_PLACER.get());
                                output.accept(ModItems.ENTITY_ID_COPIER.get());
                            })
                            .build()
            );

    /**
     * Call once with the mod event bus during setup, or the tab is never registered.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
