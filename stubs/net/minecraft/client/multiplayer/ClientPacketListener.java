// Stand-in for Minecraft's ClientPacketListener: the client's connection to its player on the integrated server.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer getServerPlayer() {
        return serverPlayer;
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return serverPlayer.getUUID().equals(id) ? new PlayerInfo(serverPlayer.gameMode.getGameModeForPlayer()) : null;
    }
}
