// Stand-in for Minecraft's Registry: the named entries of one kind.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public T get(ResourceLocation name) {
        return entries.get(name);
    }

    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public static <T> T register(Registry<? super T> registry, ResourceLocation name, T value) {
        // Here a second value under the same name replaces the first, where the game's registries
        // refuse a duplicate key.
        registry.entries.put(name, value);
        return value;
    }
}
