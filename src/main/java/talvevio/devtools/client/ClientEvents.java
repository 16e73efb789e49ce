/*
 * Adds a grid of developer buttons to the inventory, creative inventory and pause screens, shown
 * only to players whose client reports permission level 2. Each button sends a C2SDevActionPacket
 * to the server: game mode, time skips, difficulty, weather, time freeze or heal. Toggle buttons
 * build their tooltip from the client's current world or player state when the screen is built. On
 * click, each toggle sends the requested state and rewrites its own tooltip through updateTooltip.
 * Freeze is the exception: its state is tracked only in a static flag on this class.
 */
package talvevio.devtools.client;

import talvevio.devtools.network.packets.C2SDevActionPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "devtools", value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Client-side record of the last freeze request sent, starting false; it is never read back
     * from the server and, being static, lasts across screen reopenings for the life of the
     * client.
     */
    private static boolean localFreezeState = false;

    /**
     * Runs after a screen has built its own widgets, so these buttons are added on top of the
     * vanilla layout.
     */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();

        boolean isInventory = screen instanceof InventoryScreen || screen instanceof CreativeModeInventoryScreen;
        boolean isPauseMenu = screen instanceof PauseScreen;
        // Every other screen type is left untouched.
        if (!isInventory && !isPauseMenu) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Returning here means players without level 2 permission never see the grid.
        if (!mc.player.hasPermissions(2)) return;

        // Lays out 11 buttons of 20x20 pixels with 2-pixel gaps: three full rows of three, then a
        // fourth row holding freeze and heal.
        int size = 20, gap = 2, columns = 3, rows = 4;
        int totalWidth = columns * size + (columns - 1) * gap;
        int totalHeight = rows * size + (rows - 1) * gap;
        int startX = 4;
        // Centres the grid vertically. The grid is 4*20 + 3*2 = 86 pixels tall, so on a screen 240
        // pixels high startY is (240 - 86) / 2 = 77.
        int startY = (screen.height - totalHeight) / 2;

        addGameModeButton(event, startX, startY, "devtools.button.survival", "devtools.tooltip.survival", GameType.SURVIVAL);
        addGameModeButton(event, startX + (size + gap), startY, "devtools.button.creative", "devtools.tooltip.creative", GameType.CREATIVE);
        addGameModeButton(event, startX + (size + gap) * 2, startY, "devtools.button.spectator", "devtools.tooltip.spectator", GameType.SPECTATOR);
        addNextDayButton(event, startX, startY + (size + gap), "devtools.button.next_day", "devtools.tooltip.next_day");
        addTimeAddButton(event, startX + (size + gap), startY + (size + gap), "devtools.button.add_time", "devtools.tooltip.add_time", 6000L);
        addNextNightButton(event, startX + (size + gap) * 2, startY + (size + gap), "devtools.button.next_night", "devtools.tooltip.next_night");
        addPeacefulToggle(event, startX, startY + (size + gap) * 2, "devtools.button.peaceful", "devtools.tooltip.peaceful");
        addRainToggle(event, startX + (size + gap), startY + (size + gap) * 2, "devtools.button.rain", "devtools.tooltip.rain");
        addThunderToggle(event, startX + (size + gap) * 2, startY + (size + gap) * 2, "devtools.button.thunder", "devtools.tooltip.thunder");
        addFreezeToggle(event, startX, startY + (size + gap) * 3, "devtools.button.freeze", "devtools.tooltip.freeze");
        // Heal is a one-shot action with no state, so its tooltip takes no on/off argument.
        event.addListener(Button.builder(Component.translatable("devtools.button.heal"),
                        btn -> PacketDistributor.sendToServer(C2SDevActionPacket.heal()))
                .pos(startX + (size + gap), startY + (size + gap) * 3)
                .size(size, size)
                .tooltip(Tooltip.create(Component.translatable("devtools.tooltip.heal")))
                .build());
    }

    // — Helpers —

    private static void addGameModeButton(ScreenEvent.Init.Post event, int x, int y, String buttonKey, String tooltipKey, GameType gameType) {
        event.addListener(Button.builder(Component.translatable(buttonKey), btn -> {
                    PacketDistributor.sendToServer(C2SDevActionPacket.gamemode(gameType));
                    // Compares against the game mode the client reports for the player at the
                    // moment of the click, rather than assuming the requested one.
                    updateTooltip(btn, tooltipKey, getGameMode() == gameType);
                })
                .pos(x, y).size(20, 20)
                .tooltip(Tooltip.create(Component.translatable(tooltipKey,
                        Component.translatable(getGameMode() == gameType ? "devtools.state.on" : "devtools.state.off"))))
                .build());
    }

    private static void addNextDayButton(ScreenEvent.Init.Post event, int x, int y, String buttonKey, String tooltipKey) {
        event.addListener(Button.builder(Component.translatable(buttonKey),
                        btn -> PacketDistributor.sendToServer(C2SDevActionPacket.nextDay()))
                .pos(x, y).size(20, 20)
                .tooltip(Tooltip.create(Component.translatable(tooltipKey)))
                .build());
    }

    /**
     * The tick count is passed both into the packet and as the tooltip's format argument, so the
     * tooltip shows the amount added (6000 for the button built above).
     */
    private static void addTimeAddButton(ScreenEvent.Init.Post event, int x, int y, String buttonKey, String tooltipKey, long ticksToAdd) {
        event.addListener(Button.builder(Component.translatable(buttonKey),
                        btn -> PacketDistributor.sendToServer(C2SDevActionPacket.addTime(ticksToAdd)))
                .pos(x, y).size(20, 20)
                .tooltip(Tooltip.create(Component.translatable(tooltipKey, ticksToAdd)))
                .build());
    }

    private static void addNextNightButton(ScreenEvent.Init.Post event, int x, int y, String buttonKey, String tooltipKey) {
        event.addListener(Button.builder(Component.translatable(buttonKey),
                        btn -> PacketDistributor.sendToServer(C2SDevActionPacket.nextNight()))
                .pos(x, y).size(20, 20)
                .tooltip(Tooltip.create(Component.translatable(tooltipKey)))
                .build());
    }

    private static void addPeacefulToggle(ScreenEvent.Init.Post event, int x, int y, String buttonKey, String tooltipKey) {
        event.addListener(Button.builder(Component.translatable(buttonKey), btn -> {
                    // Reads difficulty at click time instead of the value captured when the
                    // tooltip was built, so repeated clicks keep flipping from the live state.
                    boolean currentlyPeaceful = isPeaceful();
                    boolean goingPeaceful = !currentlyPeaceful;
                    PacketDistributor.sendToServer(C2SDevActionPacket.difficulty(goingPeaceful));
                    // Shows the requested state straight away instead of re-reading the level.
                    updateTooltip(btn, tooltipKey, goingPeaceful);
                })
                .pos(x, y).size(20, 20)
                .tooltip(Tooltip.create(Component.translatable(tooltipKey,
                        Component.translatable(isPeaceful() ? "devtools.state.on" : "devtools.state.off"))))
                .build());
    }

    private static void addRainToggle(ScreenEvent.Init.Post event, int x, int y, String buttonKey, String tooltipKey) {
        event.addListener(Button.builder(Component.translatable(buttonKey), btn -> {
                    boolean currentlyRaining = isRaining();
                    boolean goingRaining = !currentlyRaining;
                    boolean currentlyThundering = isThundering();
                    // The weather packet carries both flags, so the current thunder flag is resent
                    // unchanged. For example, not raining but thundering sends (true, true).
                    PacketDistributor.sendToServer(C2SDevActionPacket.weather(goingRaining, currentlyThundering));
                    updateTooltip(btn, tooltipKey, goingRaining);
                })
                .pos(x, y).size(20, 20)
                .tooltip(Tooltip.create(Component.translatable(tooltipKey,
                        Component.translatable(isRaining() ? "devtools.state.on" : "devtools.state.off"))))
                .build());
    }

    private static void addThunderToggle(ScreenEvent.Init.Post event, int x, int y, String buttonKey, String tooltipKey) {
        event.addListener(Button.builder(Component.translatable(buttonKey), btn -> {
                    boolean currentlyRaining = isRaining();
                    boolean currentlyThundering = isThundering();
                    boolean goingThundering = !currentlyThundering;
                    // Mirrors the rain toggle: the current rain flag is resent so only thunder
                    // flips.
                    PacketDistributor.sendToServer(C2SDevActionPacket.weather(currentlyRaining, goingThundering));
                    updateTooltip(btn, tooltipKey, goingThundering);
                })
                .pos(x, y).size(20, 20)
                .tooltip(Tooltip.create(Component.translatable(tooltipKey,
                        Component.translatable(isThundering() ? "devtools.state.on" : "devtools.state.off"))))
                .build());
    }

    private static void addFreezeToggle(ScreenEvent.Init.Post event, int x, int y, String buttonKey, String tooltipKey) {
        event.addListener(Button.builder(Component.translatable(buttonKey), btn -> {
                    // Flipped before sending, so the packet carries the new requested state. Two
                    // clicks send true then false.
                    localFreezeState = !localFreezeState;
                    PacketDistributor.sendToServer(C2SDevActionPacket.freezeTime(localFreezeState));
                    updateTooltip(btn, tooltipKey, localFreezeState);
                })
                .pos(x, y).size(20, 20)
                .tooltip(Tooltip.create(Component.translatable(tooltipKey,
                        Component.translatable(localFreezeState ? "devtools.state.on" : "devtools.state.off"))))
                .build());
    }

    // — State Helpers —

    private static void updateTooltip(Button btn, String tooltipKey, boolean newState) {
        // Rebuilds the tooltip with the translated on/off key as the format argument, using the
        // same pattern as the initial tooltips.
        btn.setTooltip(Tooltip.create(Component.translatable(tooltipKey,
                Component.translatable(newState ? "devtools.state.on" : "devtools.state.off"))));
    }

    /**
     * Falls back to SURVIVAL when there is no player or the connection has no player-info entry
     * for the player's own UUID.
     */
    private static GameType getGameMode() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return GameType.SURVIVAL;
        return mc.player.connection.getPlayerInfo(mc.player.getUUID()) != null
                ? mc.player.connection.getPlayerInfo(mc.player.getUUID()).getGameMode()
                : GameType.SURVIVAL;
    }

    /**
     * The three level readers below return false when there is no player, so toggles built or
     * clicked then treat the state as off.
     */
    private static boolean isPeaceful() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return false;
        return mc.player.level().getDifficulty() == Difficulty.PEACEFUL;
    }

    private static boolean isRaining() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return false;
        return mc.player.level().isRaining();
    }

    private static boolean isThundering() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return false;
        return mc.player.level().isThundering();
    }
}
