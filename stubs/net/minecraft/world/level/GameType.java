// Stand-in for Minecraft's GameType: the game modes and their ids.
package net.minecraft.world.level;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR;

    public int getId() {
        return ordinal();
    }

    public Component getLongDisplayName() {
        return Component.translatable("gameMode." + name().toLowerCase(Locale.ROOT));
    }

    public static GameType byId(int id) {
        return id >= 0 && id < values().length ? values()[id] : SURVIVAL;
    }
}
