// Stand-in for FML's mod loading: finds the mods on the class path and starts them as FML does.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.language.IModInfo;

public final class ModLoader {

    /**
     * Loads each mod folder on the class path that holds a META-INF/neoforge.mods.toml: constructs its
     * {@link Mod} classes with a mod event bus, posts the registration events on that bus, registers its
     * {@link EventBusSubscriber} classes on the game bus and loads its texts.
     */
    public static void loadMods() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Enumeration<URL> tomls = loader.getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            Path toml = Path.of(tomls.nextElement().toURI());
            for (String section : Files.readString(toml).split("\\[\\[")) {
                if (section.startsWith("mods]]")) {
                    ModList.get().mods.add(new ModContainer(new ModInfo(value(section, "modId"), value(section, "displayName"))));
                }
            }

            Path root = toml.getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }

            for (Class<?> modClass : classes) {
                if (!modClass.isAnnotationPresent(Mod.class)) continue;
                IEventBus modBus = BusBuilder.builder().build();
                // Needs a constructor that takes only the event bus; FML also accepts constructors
                // that take a ModContainer or a Dist.
                modClass.getConstructor(IEventBus.class).newInstance(modBus);
                modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
                modBus.post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
                modBus.post(new RegisterPayloadHandlersEvent());
            }
            for (Class<?> subscriber : classes) {
                // Every subscriber goes on the game bus in this stub, whatever bus or dist it
                // names; FML puts mod-bus subscribers on the mod bus and skips those meant for the
                // other side.
                if (subscriber.isAnnotationPresent(EventBusSubscriber.class)) NeoForge.EVENT_BUS.register(subscriber);
            }
        }
        ModList.get().mods.forEach(mod -> Language.load(mod.getModId()));
    }

    private static String value(String section, String key) {
        Matcher matcher = Pattern.compile(key + "\\s*=\\s*\"([^\"]*)\"").matcher(section);
        return matcher.find() ? matcher.group(1) : null;
    }

    private record ModInfo(String getModId, String getDisplayName) implements IModInfo {
    }
}
