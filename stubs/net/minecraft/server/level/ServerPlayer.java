// Stand-in for Minecraft's ServerPlayer: the server's player, with its game mode.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public boolean setGameMode(GameType gameMode) {
        // Only the stored mode changes here, where the game also updates the player's abilities
        // and tells the client.
        return this.gameMode.changeGameModeForPlayer(gameMode);
    }
}
