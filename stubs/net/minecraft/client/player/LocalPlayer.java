// Stand-in for Minecraft's LocalPlayer: the client's player, kept in step with its player on the integrated server.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(Level clientLevel, ServerPlayer serverPlayer) {
        super(clientLevel);
        this.uuid = serverPlayer.getUUID();
        this.connection = new ClientPacketListener(serverPlayer);
    }

    @Override
    public boolean hasPermissions(int level) {
        return connection.getServerPlayer().hasPermissions(level);
    }

    @Override
    public void setShiftKeyDown(boolean shiftKeyDown) {
        super.setShiftKeyDown(shiftKeyDown);
        // Copies the change straight onto the server player, where Minecraft sends it to the
        // server in a packet.
        connection.getServerPlayer().setShiftKeyDown(shiftKeyDown);
    }

    @Override
    public void setYRot(float yRot) {
        super.setYRot(yRot);
        connection.getServerPlayer().setYRot(yRot);
    }
}
