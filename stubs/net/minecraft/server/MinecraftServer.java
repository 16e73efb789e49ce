// Stand-in for Minecraft's integrated server: one level, its game rules, difficulty and loot tables.
package net.minecraft.server;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final GameRules gameRules = new GameRules();
    private final ReloadableServerRegistries.Holder registries;
    private Difficulty difficulty = Difficulty.NORMAL;

    /** A server whose data packs hold these loot tables. */
    public MinecraftServer(Collection<ResourceLocation> lootTables) {
        this.registries = new ReloadableServerRegistries.Holder(lootTables);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return registries;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty, boolean forced) {
        this.difficulty = difficulty;
    }
}
