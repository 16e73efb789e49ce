/*
 * Drives the loot table chooser screen as a player would: clicks at widget positions, typed
 * characters and key presses. The screen is read back as its list of widget labels. Table rows are
 * the labels that start with "> " or "- ", followed by the last part of the table's path. The
 * abandoned_mineshaft default is the row marked "> ". The tests cover paging the vanilla tab, the
 * search box, the mod selector on the Mods tab, choosing a table, and closing with Escape.
 */
package talvevio.devtools;

import talvevio.devtools.client.screen.LootChestScreen;
import talvevio.devtools.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LootChestScreenTest {
    private static final BlockPos GROUND = new BlockPos(0, 64, 0);

    private final Minecraft mc = Minecraft.getInstance();
    private ServerPlayer player;

    // Opens the screen as the game does: shift + use with the placer, looking at a block
    @BeforeEach
    void open() throws Exception {
        player = DevToolsExample.start();
        DevToolsExample.give(player, new ItemStack(ModItems.LOOT_CHEST_PLACER.get()));
        mc.hitResult = new BlockHitResult(Direction.UP, GROUND);
        mc.player.setShiftKeyDown(true);
        mc.startUseItem();
        assertInstanceOf(LootChestScreen.class, mc.screen);
    }

    private List<String> labels() {
        return mc.screen.children().stream().map(widget -> widget.getMessage().getString()).toList();
    }

    private List<String> tables() {
        // Keeps only the table rows and drops tabs, page labels, arrows and the search box.
        return labels().stream().filter(label -> label.startsWith("> ") || label.startsWith("- ")).toList();
    }

    private void click(String label) {
        AbstractWidget widget = mc.screen.children().stream()
                .filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
        // Clicks one pixel inside the widget's corner. The screen must report the click as
        // handled.
        assertTrue(mc.screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0));
    }

    private void type(String text) {
        for (char c : text.toCharArray()) mc.screen.charTyped(c, 0);
    }

    private static String selection(ItemStack stack) {
        // The selection is read from the stack's custom data under SelectedLoot.
        return stack.get(DataComponents.CUSTOM_DATA).copyTag().getString("SelectedLoot");
    }

    @Test
    void vanillaTabPagesThroughTheVanillaTables() {
        // The vanilla tab shows five rows per page, so its six tables take two pages. The second
        // page holds only village_weaponsmith.
        assertEquals(List.of("> abandoned_mineshaft", "- desert_pyramid", "- end_city_treasure", "- igloo_chest", "- simple_dungeon"), tables());
        assertTrue(labels().contains("1/2"));

        click(">>");
        assertEquals(List.of("- village_weaponsmith"), tables());
        assertTrue(labels().contains("2/2"));
        click("<<");
        assertEquals(5, tables().size());
    }

    @Test
    void searchBoxNarrowsTheListAndEnterLeavesIt() {
        click("Search...");
        // Clicking the search box focuses it so typed characters reach it.
        type("igloo");
        assertEquals(List.of("- igloo_chest"), tables());
        // Five backspaces delete "igloo" again, bringing back the full first page.
        for (int i = 0; i < 5; i++) mc.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        assertEquals(5, tables().size());

        // The filter also matches the folder part of a path, so "village/" finds
        // village_weaponsmith.
        type("village/");
        assertEquals(List.of("- village_weaponsmith"), tables());

        // Enter takes focus from the box, so the "x" typed afterwards must leave the list
        // unchanged.
        mc.screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        type("x");
        assertEquals(List.of("- village_weaponsmith"), tables());
    }

    @Test
    void modsTabSelectorStepsThroughAllAndEachModByName() {
        // The Mods tab label carries the mod table count. With "[All mods]" picked, rows follow
        // the mod list order: ruins, then crypt and tower_loot.
        click("Mods(3)");
        assertTrue(labels().containsAll(List.of("[Mods]", "[All mods]")));
        assertEquals(List.of("- ruins", "- crypt", "- tower_loot"), tables());

        // ">" steps through All mods, Another Mod and Example Mod, then wraps back to All mods.
        // "<" steps backwards.
        click(">");
        assertTrue(labels().contains("[Another Mod]"));
        assertEquals(List.of("- ruins"), tables());
        click(">");
        assertTrue(labels().contains("[Example Mod]"));
        assertEquals(List.of("- crypt", "- tower_loot"), tables());
        click(">");
        assertTrue(labels().contains("[All mods]"));
        click("<");
        assertTrue(labels().contains("[Example Mod]"));

        click("[Example Mod]");
        click("Search...");
        // Searching "another" must still find the Another Mod table, even with Example Mod picked
        // in the selector.
        type("another");
        assertEquals(List.of("- ruins"), tables());
    }

    @Test
    void choosingATableStoresItOnBothSidesAndClosesTheScreen() {
        click("- simple_dungeon");

        // One click stores the table on both the client and the server stack, tells the client
        // player, and closes the screen.
        assertEquals("minecraft:chests/simple_dungeon", selection(mc.player.getMainHandItem()));
        assertEquals("minecraft:chests/simple_dungeon", selection(player.getMainHandItem()));
        assertEquals("Selected loot table: simple_dungeon", DevToolsExample.lastMessage(mc.player));
        assertNull(mc.screen);

        mc.player.setShiftKeyDown(false);
        // A plain use on the block then places a chest with the chosen table.
        mc.startUseItem();
        ChestBlockEntity chest = (ChestBlockEntity) player.serverLevel().getBlockEntity(GROUND.relative(Direction.UP));
        assertEquals("minecraft:chests/simple_dungeon", chest.getLootTable().location().toString());
    }

    @Test
    void escapeClosesTheScreenAndClearsThePendingOpen() {
        mc.hitResult = BlockHitResult.miss(Direction.UP, GROUND);
        // The screen opened in the setup stays open. A further use aimed at the air records the
        // main hand as pending.
        mc.startUseItem();
        assertEquals(InteractionHand.MAIN_HAND, LootChestScreen.getPendingHand());

        // Escape must both close the screen and clear that pending hand.
        mc.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(mc.screen);
        assertNull(LootChestScreen.getPendingHand());
    }
}
