/*
 * Lets a player inspect a living entity: using the item on it on the server side sends chat
 * messages naming the entity's registry id or, with shift held, its saved NBT as text. Each branch
 * sends two messages. The first is a translatable header, and the second is a literal line whose
 * click event puts that same text on the clipboard and whose hover shows a hint. The client pass
 * returns at once, so the messages are built and sent only by the server. The tooltip adds two
 * fixed translatable lines.
 */
package talvevio.devtools.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Copy Entity IDs and NBT to clipboard.
 * Right-click any entity to copy its ID or NBT.
 */
public class EntityIdCopierItem extends Item {

    // Translation keys
    private static final String KEY_TOOLTIP = "item.devtools.entity_id_copier.tooltip";
    private static final String KEY_TOOLTIP_SHIFT = "item.devtools.entity_id_copier.tooltip.shift";
    private static final String KEY_CLICK_TO_COPY = "message.devtools.entity_id_copier.click_to_copy";

    public EntityIdCopierItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // The client returns SUCCESS without sending anything, so each use produces the messages
        // once, from the server pass only.
        if (player.level().isClientSide) {
            return InteractionResult.SUCCESS;
        }

        // Get entity ID
        String entityId = target.getType().builtInRegistryHolder().key().location().toString();

        // The id is a namespaced registry key such as minecraft:zombie. It is computed before the
        // branch because both branches report it.
        if (player.isShiftKeyDown()) {
            // Copy full entity NBT data
            CompoundTag nbt = new CompoundTag();
            // Both calls write into the same tag, so on the fallback path the text carries no id
            // field; the header still names the entity by the id taken above.
            if (!target.save(nbt)) {
                // A passenger or a player is not saved on its own: take its data without the id
                target.saveWithoutId(nbt);
            }
            // The same string is shown and used as the clipboard payload, so what is displayed is
            // exactly what a click copies.
            String nbtData = nbt.toString();

            // Create clickable component for NBT
            Component clickableNbt = Component.literal(nbtData)
                    .withStyle(Style.EMPTY
                            .withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, nbtData))
                            .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                    Component.translatable(KEY_CLICK_TO_COPY)))
                            .withColor(ChatFormatting.GREEN));

            // The header and the payload go out as two separate messages, so the possibly long NBT
            // text starts on its own line.
            player.sendSystemMessage(Component.translatable("message.devtools.entity_id_copier.nbt_copied", entityId));
            player.sendSystemMessage(clickableNbt);
        } else {
            // Copy just the entity ID
            // Create clickable component for ID
            Component clickableId = Component.literal(entityId)
                    .withStyle(Style.EMPTY
                            .withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, entityId))
                            .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                    Component.translatable(KEY_CLICK_TO_COPY)))
                            .withColor(ChatFormatting.YELLOW));

            player.sendSystemMessage(Component.translatable("message.devtools.entity_id_copier.id_copied", entityId));
            player.sendSystemMessage(clickableId);
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Only fixed translation keys are added; the stack, context and flag are not read.
        tooltip.add(Component.translatable(KEY_TOOLTIP));
        tooltip.add(Component.translatable(KEY_TOOLTIP_SHIFT));
    }
}
