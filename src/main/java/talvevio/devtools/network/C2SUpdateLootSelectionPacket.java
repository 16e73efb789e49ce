/*
 * Stores a loot table path chosen on the client into the LootChestPlacerItem held in the given
 * hand. The hand travels as its enum ordinal and the path as a UTF-8 string. On the server thread
 * the handler changes the stack only when the item in that hand is a LootChestPlacerItem, and it
 * does nothing otherwise.
 */
package talvevio.devtools.network;

import talvevio.devtools.item.LootChestPlacerItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Paquete C2S para actualizar la loot table seleccionada.
 */
public record C2SUpdateLootSelectionPacket(InteractionHand hand, String lootTablePath) implements CustomPacketPayload {

    /**
     * Channel id devtools:update_loot_selection, shared by both sides.
     */
    public static final Type<C2SUpdateLootSelectionPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("devtools", "update_loot_selection")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, C2SUpdateLootSelectionPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT.map(index -> InteractionHand.values()[index], hand -> hand.ordinal()),
            C2SUpdateLootSelectionPacket::hand,
            ByteBufCodecs.STRING_UTF8,
            C2SUpdateLootSelectionPacket::lootTablePath,
            C2SUpdateLootSelectionPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SUpdateLootSelectionPacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;

            ItemStack stack = player.getItemInHand(msg.hand());
            if (stack.getItem() instanceof LootChestPlacerItem) {
                LootChestPlacerItem.setSelectedLootTable(stack, msg.lootTablePath());
                // The updated stack is put back into the same hand after its selection is written.
                player.setItemInHand(msg.hand(), stack);
            }
        });
    }
}
