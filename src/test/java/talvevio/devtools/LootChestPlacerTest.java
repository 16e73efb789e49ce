/*
 * Checks the loot chest placer. The op player holds the placer on both sides, and the client looks
 * at the top face of the block at y 64. Tests then press the use key through
 * Minecraft.startUseItem, call useOn on the server directly, or send a place packet. They read the
 * chest that appears at y 65. They also pin down the list of chest loot tables built at server
 * start, the op-only rule, the shift-use path to the table chooser, and the item's tooltip.
 */
package talvevio.devtools;

import talvevio.devtools.client.screen.LootChestScreen;
import talvevio.devtools.item.LootChestPlacerItem;
import talvevio.devtools.network.packets.C2SPlaceLootChestPacket;
import talvevio.devtools.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class LootChestPlacerTest {
    private static final BlockPos GROUND = new BlockPos(0, 64, 0);
    /**
     * A chest placed on the top face of GROUND ends up one block higher, at ABOVE.
     */
    private static final BlockPos ABOVE = new BlockPos(0, 65, 0);

    private final Minecraft mc = Minecraft.getInstance();
    private ServerPlayer player;

    @BeforeEach
    void start() throws Exception {
        player = DevToolsExample.start();
        DevToolsExample.give(player, new ItemStack(ModItems.LOOT_CHEST_PLACER.get()));
        mc.hitResult = new BlockHitResult(Direction.UP, GROUND);
    }

    private ChestBlockEntity chestAbove() {
        return (ChestBlockEntity) player.serverLevel().getBlockEntity(ABOVE);
    }

    @Test
    void serverStartKeepsChestTablesVanillaFirstThenModsByName() {
        // Of the ten tables in DevToolsExample.LOOT_TABLES, minecraft:entities/zombie must be left
        // out, leaving 9. The six vanilla chests come first, sorted by path. The mod tables
        // follow, sorted by full ID, so another_mod comes before examplemod.
        assertEquals(List.of(
                "minecraft:chests/abandoned_mineshaft",
                "minecraft:chests/desert_pyramid",
                "minecraft:chests/end_city_treasure",
                "minecraft:chests/igloo_chest",
                "minecraft:chests/simple_dungeon",
                "minecraft:chests/village/village_weaponsmith",
                "another_mod:chests/ruins",
                "examplemod:chests/crypt",
                "examplemod:chests/tower_loot"),
                LootChestPlacerItem.getAllLootTables().stream().map(LootChestPlacerItem.LootOption::path).toList());
    }

    @Test
    void opUsingItOnABlockPlacesAChestFacingThePlayer() {
        // Yaw 0 looks south, so a chest that faces the player is expected to face north.
        mc.player.setYRot(0);
        mc.startUseItem();

        ChestBlockEntity chest = chestAbove();
        // With nothing selected, the chest gets the first table in the sorted list.
        assertEquals("minecraft:chests/abandoned_mineshaft", chest.getLootTable().location().toString());
        // The chest must also get a nonzero loot seed.
        assertNotEquals(0L, chest.getLootTableSeed());
        assertEquals(Direction.NORTH, player.serverLevel().getBlockState(ABOVE).getValue(ChestBlock.FACING));
    }

    @Test
    void nonOpPlacesNothingAndIsTold() {
        // With permission 0, using the placer must place nothing and send a refusal message.
        player.setPermissionLevel(0);
        mc.startUseItem();

        assertNull(player.serverLevel().getBlockEntity(ABOVE));
        assertEquals("Only operators can use the Loot Chest Placer", DevToolsExample.lastMessage(player));
    }

    @Test
    void useOnOnTheServerPlacesTheSelectedTableAndNamesItsMod() {
        // The selection is set on the server's stack only, and useOn is called with the server
        // player. The message must name the table and its mod.
        LootChestPlacerItem.setSelectedLootTable(player.getMainHandItem(), "examplemod:chests/tower_loot");
        InteractionResult result = player.getMainHandItem().getItem()
                .useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Direction.UP, GROUND)));

        assertEquals(InteractionResult.SUCCESS, result);
        assertEquals("examplemod:chests/tower_loot", chestAbove().getLootTable().location().toString());
        assertEquals("Placed a loot chest: Tower Loot (Example Mod)", DevToolsExample.lastMessage(player));
    }

    @Test
    void placePacketWithABadTableIdPlacesNothing() {
        // "Not A Table!" is not a valid table ID. Nothing is placed, and the reply starts with the
        // red colour code.
        PacketDistributor.sendToServer(new C2SPlaceLootChestPacket(ABOVE, "Not A Table!", "north"));

        assertNull(player.serverLevel().getBlockEntity(ABOVE));
        assertEquals("\u00a7cLoot table inválida", DevToolsExample.lastMessage(player));
    }

    @Test
    void shiftUseAtTheAirRequestsTheTablesThenOpensTheScreen() {
        // The client's table list is emptied and any pending open is cleared first. Aiming at the
        // air then means startUseItem skips useOn and calls use().
        LootChestScreen.setClientLootTables(List.of());
        LootChestScreen.clearPendingOpen();
        mc.player.setShiftKeyDown(true);
        mc.hitResult = BlockHitResult.miss(Direction.UP, GROUND);
        mc.startUseItem();

        assertInstanceOf(LootChestScreen.class, mc.screen);
        // The screen must be open, with the hand that asked recorded as pending and nine tables
        // known.
        assertEquals(InteractionHand.MAIN_HAND, LootChestScreen.getPendingHand());
        assertEquals(9, LootChestPlacerItem.getAllLootTables().size());
        assertNull(chestAbove());
    }

    @Test
    void shiftUseAtABlockOpensTheScreenAtOnce() {
        mc.player.setShiftKeyDown(true);
        // A shift use on a block opens the chooser instead of placing a chest.
        mc.startUseItem();

        assertInstanceOf(LootChestScreen.class, mc.screen);
        assertNull(chestAbove());

        // Without the key event's shortcut (a non-op), the item's own use() asks for the tables
        mc.setScreen(null);
        player.setPermissionLevel(0);
        mc.startUseItem();
        assertInstanceOf(LootChestScreen.class, mc.screen);
    }

    @Test
    void tooltipShowsTheSelectionItsModAndTheCounts() {
        ItemStack stack = mc.player.getMainHandItem();
        LootChestPlacerItem.setSelectedLootTable(stack, "examplemod:chests/crypt");
        List<Component> tooltip = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);

        // The blank line separates the two usage hints from the state lines. The counts follow the
        // sorted list: 9 tables, 6 vanilla and 3 from mods.
        assertEquals(List.of(
                "Shift + right-click: choose the loot table",
                "Right-click a block: place a loot chest",
                "",
                "Selected: Crypt",
                "Mod: Example Mod",
                "Loot tables: 9 (Vanilla: 6, Mods: 3)"), tooltip.stream().map(Component::getString).toList());
    }
}
