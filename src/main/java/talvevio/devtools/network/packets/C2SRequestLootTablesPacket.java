/*
 * Client-to-server request with no payload that asks the server for the current loot table list.
 * The server rescans loot tables through LootChestPlacerItem and replies to the same player with
 * an S2CLootTablesPacket holding every option found.
 */
package talvevio.devtools.network.packets;

import talvevio.devtools.item.LootChestPlacerItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SRequestLootTablesPacket() implements CustomPacketPayload {

    public static final Type<C2SRequestLootTablesPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("devtools", "request_loot_tables")
    );

    /**
     * A unit codec writes no bytes and decodes to this one shared instance, which suits a record
     * with no fields.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SRequestLootTablesPacket> STREAM_CODEC =
            StreamCodec.unit(new C2SRequestLootTablesPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SRequestLootTablesPacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // The scan runs before the list is read, so the reply reflects the loot tables as they
            // stand at request time.
            LootChestPlacerItem.scanLootTables();
            PacketDistributor.sendToPlayer(player,
                    new S2CLootTablesPacket(LootChestPlacerItem.getAllLootTables())
            );
        });
    }
}
