// Stand-in for Minecraft's DataComponentType: the kind of a value an item stack holds.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
