/*
 * Checks the entity ID copier item. The setup gives an op player the copier in the main hand on
 * both sides and creates a zombie with 15 health. Each test calls interactLivingEntity or
 * appendHoverText directly. A plain use puts the entity's type ID in chat, and a shift use puts
 * its NBT. Either way the chat gets a header line followed by a line that copies the text when
 * clicked. On the client the item only returns SUCCESS.
 */
package talvevio.devtools;

import talvevio.devtools.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EntityIdCopierTest {
    private ServerPlayer player;
    private ItemStack copier;
    private LivingEntity zombie;

    @BeforeEach
    void start() throws Exception {
        player = DevToolsExample.start();
        copier = new ItemStack(ModItems.ENTITY_ID_COPIER.get());
        DevToolsExample.give(player, copier);
        zombie = new LivingEntity(EntityType.ZOMBIE, player.serverLevel());
        zombie.setHealth(15);
    }

    /**
     * The copy line's visible text and its clipboard payload must be the same string, in the given
     * colour, with "Click to copy" as hover text.
     */
    private void assertCopyText(Component message, String text, ChatFormatting color) {
        Style style = message.getStyle();
        assertEquals(text, message.getString());
        assertEquals(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, text), style.clickEvent());
        assertEquals(color, style.color());
        assertEquals("Click to copy", ((Component) style.hoverEvent().value()).getString());
    }

    @Test
    void useOnAnEntitySendsItsIdToCopy() {
        assertEquals(InteractionResult.SUCCESS, copier.getItem().interactLivingEntity(copier, player, zombie, InteractionHand.MAIN_HAND));

        List<Component> chat = player.getReceivedMessages();
        // Message 0 is the header naming the entity type, and message 1 is the yellow copy line.
        assertEquals("ID of minecraft:zombie, click to copy:", chat.get(0).getString());
        assertCopyText(chat.get(1), "minecraft:zombie", ChatFormatting.YELLOW);
    }

    @Test
    void shiftUseSendsItsNbtToCopy() {
        player.setShiftKeyDown(true);
        copier.getItem().interactLivingEntity(copier, player, zombie, InteractionHand.MAIN_HAND);

        List<Component> chat = player.getReceivedMessages();
        assertEquals("NBT of minecraft:zombie, click to copy:", chat.get(0).getString());
        // For this zombie the NBT holds only its id and its 15 health, shown in green.
        assertCopyText(chat.get(1), "{id:\"minecraft:zombie\",Health:15.0f}", ChatFormatting.GREEN);

        // Once the zombie rides another entity, the copied NBT loses its id. Messages 2 and 3 are
        // the second header and copy line.
        zombie.startRiding(new LivingEntity(EntityType.ZOMBIE, player.serverLevel()));
        copier.getItem().interactLivingEntity(copier, player, zombie, InteractionHand.MAIN_HAND);
        assertCopyText(chat.get(3), "{Health:15.0f}", ChatFormatting.GREEN);
    }

    @Test
    void onTheClientItSucceedsAndSendsNothing() {
        Minecraft mc = Minecraft.getInstance();
        ItemStack stack = mc.player.getMainHandItem();
        // This uses the client player's copy of the stack. It must still return SUCCESS but send
        // no message to either player.
        assertEquals(InteractionResult.SUCCESS, stack.getItem().interactLivingEntity(stack, mc.player, zombie, InteractionHand.MAIN_HAND));
        assertTrue(mc.player.getReceivedMessages().isEmpty());
        assertTrue(player.getReceivedMessages().isEmpty());
    }

    @Test
    void tooltipHasTwoLines() {
        List<Component> tooltip = new ArrayList<>();
        copier.getItem().appendHoverText(copier, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        // The tooltip has exactly two lines, in this order.
        assertEquals(List.of("Right-click an entity: copy its ID", "Shift + right-click: copy its NBT"),
                tooltip.stream().map(Component::getString).toList());
    }
}
