/*
 * Server-to-client reply that carries the list of loot table options. On the client, handle first
 * caches the list in LootChestScreen. If a hand was marked as pending and that hand still holds a
 * LootChestPlacerItem, it opens a LootChestScreen for that stack; if the item has changed, it
 * clears the pending mark instead.
 */
package talvevio.devtools.network.packets;

import talvevio.devtools.client.screen.LootChestScreen;
import talvevio.devtools.item.LootChestPlacerItem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record S2CLootTablesPacket(List<LootChestPlacerItem.LootOption> options) implements CustomPacketPayload {

    public static final Type<S2CLootTablesPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("devtools", "sync_loot_tables")
    );

    /**
     * Each option is sent as four UTF-8 strings in the order name, path, category, modId. The
     * decoder passes them to the LootOption constructor in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LootChestPlacerItem.LootOption> LOOT_OPTION_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, LootChestPlacerItem.LootOption::name,
            ByteBufCodecs.STRING_UTF8, LootChestPlacerItem.LootOption::path,
            ByteBufCodecs.STRING_UTF8, LootChestPlacerItem.LootOption::category,
            ByteBufCodecs.STRING_UTF8, LootChestPlacerItem.LootOption::modId,
            LootChestPlacerItem.LootOption::new
    );

    /**
     * The single-option codec is wrapped into a list codec, and the result is mapped to and from
     * the record through its options field.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CLootTablesPacket> STREAM_CODEC = LOOT_OPTION_CODEC.apply(ByteBufCodecs.list())
            .map(S2CLootTablesPacket::new, S2CLootTablesPacket::options);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2CLootTablesPacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The list is cached before any early return, so it is updated even when no screen
            // ends up opening.
            LootChestScreen.setClientLootTables(msg.options());

            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) {
                return;
            }
            InteractionHand pending = LootChestScreen.getPendingHand();
            // With no pending hand the packet only refreshes the cached list.
            if (pending == null) {
                return;
            }
            ItemStack stack = mc.player.getItemInHand(pending);
            if (!(stack.getItem() instanceof LootChestPlacerItem)) {
                // The pending mark is cleared so that a later list packet does not open the screen
                // for an item the player no longer holds.
                LootChestScreen.clearPendingOpen();
                return;
            }
            mc.setScreen(new LootChestScreen(stack, pending));
        });
    }
}
