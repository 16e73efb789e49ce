package talvevio.devtools;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Plays the game's part for devtools on the stand-in game in stubs/: loads the mod as FML would, starts
 * a server whose data packs hold some loot tables, joins an op player and opens the inventory.
 * The tests start the game through the same code.
 */
public class DevToolsExample {

    // Vanilla chest tables, a vanilla table that is no chest, and chest tables of two other mods
    public static final List<ResourceLocation> LOOT_TABLES = List.of(
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/simple_dungeon"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/abandoned_mineshaft"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/village/village_weaponsmith"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/desert_pyramid"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/end_city_treasure"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/igloo_chest"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "entities/zombie"),
            ResourceLocation.fromNamespaceAndPath("examplemod", "chests/tower_loot"),
            ResourceLocation.fromNamespaceAndPath("examplemod", "chests/crypt"),
            ResourceLocation.fromNamespaceAndPath("another_mod", "chests/ruins")
    );

    /**
     * start() runs before every test, but the mods load only once per JVM.
     */
    private static boolean modsLoaded = false;

    /**
     * Loads the mods once, as the game does, then starts a new server with the example's loot tables,
     * joins an op player to it and its client, and returns the server's player.
     */
    public static ServerPlayer start() throws Exception {
        if (!modsLoaded) {
            ModLoader.loadMods();
            modsLoaded = true;
        }
        // Each call builds a new server, so tests share no world state.
        MinecraftServer server = new MinecraftServer(LOOT_TABLES);
        ServerPlayer player = new ServerPlayer(server.overworld());
        // Permission level 2 counts as op in these tests; tests set it to 0 for a non-op.
        player.setPermissionLevel(2);

        Minecraft mc = Minecraft.getInstance();
        // Clears the screen and crosshair target that an earlier test left on the shared client.
        mc.setScreen(null);
        mc.hitResult = null;
        mc.player = new LocalPlayer(new Level(true, server), player);
        // The server-started hooks run last, after the player and client exist.
        // LootChestPlacerTest checks the loot table list that server start leaves.
        ServerLifecycleHooks.handleServerStarted(server);
        return player;
    }

    /**
     * Puts a stack in the player's main hand on the server and a copy on the client, as the game syncs it.
     */
    public static void give(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The client gets a copy, so the two stacks are separate. A change on one side reaches the
        // other only when the mod sends it across.
        Minecraft.getInstance().player.setItemInHand(InteractionHand.MAIN_HAND, stack.copy());
    }

    /**
     * The text of the last chat message the player received.
     */
    public static String lastMessage(Player player) {
        List<Component> messages = player.getReceivedMessages();
        // This throws if the player has received no message. Tests that expect none check isEmpty
        // instead.
        return messages.get(messages.size() - 1).getString();
    }

    public static void main(String[] args) throws Exception {
        start();
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new InventoryScreen(mc.player));

        System.out.println("Dev panel on the inventory screen:");
        for (AbstractWidget button : mc.screen.children()) {
            System.out.println("  [" + button.getMessage().getString() + "] " + button.getTooltip().message().getString());
        }

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("devtools", "devtools_tab"));
        // The tab's items exist only after buildContents has run.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        System.out.println("Creative tab \"" + tab.getDisplayName().getString() + "\":");
        for (ItemStack stack : tab.getDisplayItems()) {
            System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }
    }
}
