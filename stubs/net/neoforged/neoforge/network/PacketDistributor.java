// Stand-in for NeoForge's PacketDistributor: sends a payload across the integrated connection through its codec.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {

    public static void sendToServer(CustomPacketPayload payload) {
        send(payload, true, Minecraft.getInstance().player.connection.getServerPlayer());
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // The player argument is ignored in this stub: the payload always reaches the local client
        // player, unlike NeoForge, which sends it over that player's connection.
        send(payload, false, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(T payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (registration == null || registration.toServer() != toServer) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the " + (toServer ? "server" : "client"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        T received = registration.codec().decode(buf);
        registration.handler().handle(received, () -> receiver);
    }
}
