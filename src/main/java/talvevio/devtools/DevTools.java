/*
 * Entry point the mod loader builds with the mod event bus, passed in as modEventBus. It attaches
 * the item and creative tab registers to that bus and adds ModNetwork::register as a listener on
 * it.
 */
package talvevio.devtools;

import talvevio.devtools.network.ModNetwork;
import talvevio.devtools.registry.ModCreativeTabs;
import talvevio.devtools.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("devtools")
public class DevTools {

    public DevTools(IEventBus modEventBus) {
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        modEventBus.addListener(ModNetwork::register);
    }
}
