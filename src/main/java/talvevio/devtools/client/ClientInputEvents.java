/*
 * Intercepts use-key presses while a player with level 2 permission holds a LootChestPlacerItem
 * and is aiming at a block, and cancels the normal use. Sneaking opens LootChestScreen for that
 * stack and hand. Otherwise a C2SPlaceLootChestPacket is sent carrying the target position, the
 * stack's selected loot table and a facing direction.
 */
package talvevio.devtools.client;

import talvevio.devtools.client.screen.LootChestScreen;
import talvevio.devtools.item.LootChestPlacerItem;
import talvevio.devtools.network.packets.C2SPlaceLootChestPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "devtools", value = Dist.CLIENT)
public class ClientInputEvents {

    @SubscribeEvent
    public static void onMouseClick(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        if (player == null) return;

        if (!player.hasPermissions(2)) return;

        // Check both hands
        ItemStack mainHand = player.getMainHandItem();
        ItemStack offHand = player.getOffhandItem();

        InteractionHand hand = null;
        ItemStack stack = null;

        // The main hand is checked first, so if both hands hold the item the main-hand stack is
        // used.
        if (mainHand.getItem() instanceof LootChestPlacerItem) {
            hand = InteractionHand.MAIN_HAND;
            stack = mainHand;
        } else if (offHand.getItem() instanceof LootChestPlacerItem) {
            hand = InteractionHand.OFF_HAND;
            stack = offHand;
        }

        if (hand == null) return;

        // Attack and pick-block presses pass through without being cancelled.
        if (!event.isUseItem()) return;

        HitResult hit = mc.hitResult;
        // A BlockHitResult can also be a miss, so its type is checked as well.
        if (!(hit instanceof BlockHitResult blockHit) || hit.getType() != HitResult.Type.BLOCK) return;

        // Copied into final locals because hand and stack are reassigned above and so cannot be
        // captured by the lambda.
        final InteractionHand finalHand = hand;
        final ItemStack finalStack = stack;

        if (player.isShiftKeyDown()) {
            event.setCanceled(true);
            // Queues the screen change on the client thread's task queue instead of switching
            // screens inside the input handler.
            mc.execute(() -> mc.setScreen(new LootChestScreen(finalStack, finalHand)));
        } else {
            event.setCanceled(true);
            // Targets the block next to the clicked face. Clicking the top of the block at (0, 64,
            // 0) gives (0, 65, 0).
            BlockPos pos = blockHit.getBlockPos().relative(blockHit.getDirection());
            String lootTable = LootChestPlacerItem.getSelectedLootTable(finalStack).toString();
            // Opposite of the player's horizontal direction, so a player facing north sends
            // "south".
            Direction facing = player.getDirection().getOpposite();
            PacketDistributor.sendToServer(new C2SPlaceLootChestPacket(pos, lootTable, facing.getName()));
        }
    }
}
