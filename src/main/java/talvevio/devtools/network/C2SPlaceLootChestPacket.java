/*
 * Carries a client request to place a chest tied to a loot table at a block position, with the
 * facing sent as a direction name string. On the server thread the handler requires permission
 * level 2 and a parseable loot table id, replying with an error message when either check fails. A
 * facing name that Direction.byName does not recognise becomes SOUTH. It then hands level,
 * position, table and direction to LootChestPlacerItem.placeLootChest.
 */
package talvevio.devtools.network;

import talvevio.devtools.item.LootChestPlacerItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Paquete C2S para colocar un cofre con loot table.
 */
public record C2SPlaceLootChestPacket(BlockPos pos, String lootTablePath, String facing) implements CustomPacketPayload {

    /**
     * Channel id devtools:place_loot_chest, which must match on client and server.
     */
    public static final Type<C2SPlaceLootChestPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("devtools", "place_loot_chest")
    );

    /**
     * Encodes position, loot table path and facing name in that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SPlaceLootChestPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            C2SPlaceLootChestPacket::pos,
            ByteBufCodecs.STRING_UTF8,
            C2SPlaceLootChestPacket::lootTablePath,
            ByteBufCodecs.STRING_UTF8,
            C2SPlaceLootChestPacket::facing,
            C2SPlaceLootChestPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SPlaceLootChestPacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;

            if (!player.hasPermissions(2)) {
                player.sendSystemMessage(Component.literal("§cSin permisos"));
                return;
            }

            Level level = player.level();
            // tryParse returns null for a string that is not a valid resource location, which the
            // check below reports instead of throwing.
            ResourceLocation lootTable = ResourceLocation.tryParse(msg.lootTablePath());

            if (lootTable == null) {
                player.sendSystemMessage(Component.literal("§cLoot table inválida"));
                return;
            }

            Direction direction = Direction.byName(msg.facing());
            // Unknown or misspelled facing names default to SOUTH instead of aborting the
            // placement.
            if (direction == null) direction = Direction.SOUTH;

            LootChestPlacerItem.placeLootChest(level, msg.pos(), lootTable, direction);
        });
    }
}
