// Stand-in for FML's ModList: the loaded mods.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The list starts empty here, unlike FML, which fills it with the mods it loads.
 */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    final List<ModContainer> mods = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst();
    }
}
