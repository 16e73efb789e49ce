/*
 * Checks the dev panel the mod adds to the inventory and pause screens. Each test starts a new
 * server with an op player through DevToolsExample.start and opens the survival inventory. It then
 * finds panel buttons by their translated label and clicks them through the screen. Results are
 * read straight after the click from the server player, the level and the last chat message, so
 * one click has to reach the server within the same call. Permission level 0 checks two things: a
 * non-op gets no buttons, and action packets sent anyway change nothing.
 */
package talvevio.devtools;

import talvevio.devtools.network.packets.C2SDevActionPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DevPanelTest {
    private final Minecraft mc = Minecraft.getInstance();
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void start() throws Exception {
        player = DevToolsExample.start();
        level = player.serverLevel();
        // Every test starts on the survival inventory, so button() and click() can be used without
        // opening a screen first.
        mc.setScreen(new InventoryScreen(mc.player));
    }

    /**
     * Finds the widget whose message equals the client's translation of devtools.button.<name>, so
     * lookups follow the language file. orElseThrow fails the test when no such button is on the
     * open screen.
     */
    private AbstractWidget button(String name) {
        String label = Component.translatable("devtools.button." + name).getString();
        return mc.screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private void click(String name) {
        AbstractWidget button = button(name);
        // Clicks one pixel inside the button's top-left corner with mouse button 0. assertTrue
        // requires the screen to report the click as handled.
        assertTrue(mc.screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0));
    }

    @Test
    void opSeesElevenButtonsInAGridOnInventoryAndPauseScreens() {
        // The same panel is expected on the survival inventory, the creative inventory and the
        // pause menu.
        for (Screen screen : List.of(new InventoryScreen(mc.player), new CreativeModeInventoryScreen(mc.player), new PauseScreen(true))) {
            mc.setScreen(screen);
            assertEquals(11, screen.children().size());
            // The x values 4, 26, 48 repeat, so the eleven buttons sit in rows of three, 22 pixels
            // apart. With eleven buttons the last row holds only two.
            assertEquals(List.of(4, 26, 48, 4, 26, 48, 4, 26, 48, 4, 26), screen.children().stream().map(AbstractWidget::getX).toList());
        }
        assertEquals("Heal and feed", button("heal").getTooltip().message().getString());
    }

    @Test
    void noButtonsForANonOpOrOnOtherScreens() {
        // An anonymous plain screen stands for any screen the panel does not target, and it must
        // stay without widgets.
        mc.setScreen(new Screen(Component.literal("other")) {
        });
        assertTrue(mc.screen.children().isEmpty());

        // With permission 0 the player is no longer an op, and the inventory opened after that
        // must get no buttons.
        player.setPermissionLevel(0);
        mc.setScreen(new InventoryScreen(mc.player));
        assertTrue(mc.screen.children().isEmpty());
    }

    @Test
    void gameModeButtonsSetTheServerPlayersMode() {
        // The tooltip shows the current state. The button is looked up again after the click and
        // must then read ON.
        assertEquals("Creative mode: OFF", button("creative").getTooltip().message().getString());
        click("creative");
        assertEquals(GameType.CREATIVE, player.gameMode.getGameModeForPlayer());
        assertEquals("commands.gamemode.success.self", DevToolsExample.lastMessage(player));
        assertEquals("Creative mode: ON", button("creative").getTooltip().message().getString());

        click("spectator");
        assertEquals(GameType.SPECTATOR, player.gameMode.getGameModeForPlayer());
        click("survival");
        assertEquals(GameType.SURVIVAL, player.gameMode.getGameModeForPlayer());
    }

    @Test
    void timeButtonsMoveTheDayTime() {
        // Worked numbers: from 5000, next_day gives 25000, which is tick 1000 of the next day.
        // add_time then adds 6000 to reach 31000.
        level.setDayTime(5000);
        click("next_day");
        assertEquals(25000, level.getDayTime());
        assertEquals("Skipped to the next morning", DevToolsExample.lastMessage(player));
        click("add_time");
        assertEquals(31000, level.getDayTime());
        assertEquals("Added 6000 ticks", DevToolsExample.lastMessage(player));

        level.setDayTime(5000);
        // From 5000, next_night stops at 13000 on the same day. Starting at 13000, it goes a whole
        // day on to 37000 (24000 + 13000).
        click("next_night");
        assertEquals(13000, level.getDayTime());
        click("next_night");
        assertEquals(37000, level.getDayTime());
    }

    @Test
    void peacefulToggleSwitchesDifficulty() {
        click("peaceful");
        assertEquals(Difficulty.PEACEFUL, level.getDifficulty());
        assertEquals("Peaceful: ON", button("peaceful").getTooltip().message().getString());
        // The second click is expected to go back to NORMAL, the difficulty the test started on.
        click("peaceful");
        assertEquals(Difficulty.NORMAL, level.getDifficulty());
    }

    @Test
    void rainAndThunderTogglesFollowTheLevelsWeather() {
        click("rain");
        assertTrue(level.isRaining());
        assertFalse(level.isThundering());
        assertEquals("commands.weather.set.rain", DevToolsExample.lastMessage(player));

        // Thunder turns on both rain and thunder. Clicking rain while it thunders then clears
        // both.
        click("thunder");
        assertTrue(level.isRaining() && level.isThundering());
        assertEquals("commands.weather.set.thunder", DevToolsExample.lastMessage(player));

        click("rain");
        assertFalse(level.isRaining() || level.isThundering());
        assertEquals("commands.weather.set.clear", DevToolsExample.lastMessage(player));
    }

    @Test
    void freezeToggleSetsTheDaylightCycleRule() {
        // The rule object is read once before the clicks, so the toggle must change this same
        // rule's value.
        GameRules.BooleanValue daylight = level.getServer().getGameRules().getRule(GameRules.RULE_DAYLIGHT);
        click("freeze");
        assertFalse(daylight.get());
        assertEquals("Time frozen", DevToolsExample.lastMessage(player));
        click("freeze");
        assertTrue(daylight.get());
        assertEquals("Time unfrozen", DevToolsExample.lastMessage(player));
    }

    @Test
    void healRestoresHealthAndFood() {
        // Health 5, food 3 and saturation 0 must all be raised: health to the maximum, food and
        // saturation to 20.
        player.setHealth(5);
        player.getFoodData().setFoodLevel(3);
        player.getFoodData().setSaturation(0);
        click("heal");
        assertEquals(player.getMaxHealth(), player.getHealth());
        assertEquals(20, player.getFoodData().getFoodLevel());
        assertEquals(20f, player.getFoodData().getSaturationLevel());
        assertEquals("Healed and fed", DevToolsExample.lastMessage(player));
    }

    @Test
    void nonOpActionPacketChangesNothing() {
        player.setPermissionLevel(0);
        player.setHealth(5);
        // The packets go straight to the server without the panel, which a non-op would not see.
        // The server's own handling must therefore drop all four.
        PacketDistributor.sendToServer(C2SDevActionPacket.gamemode(GameType.CREATIVE));
        PacketDistributor.sendToServer(C2SDevActionPacket.difficulty(true));
        PacketDistributor.sendToServer(C2SDevActionPacket.weather(true, true));
        PacketDistributor.sendToServer(C2SDevActionPacket.heal());

        assertEquals(GameType.SURVIVAL, player.gameMode.getGameModeForPlayer());
        assertEquals(Difficulty.NORMAL, level.getDifficulty());
        assertFalse(level.isRaining());
        assertEquals(5, player.getHealth());
        // The refusal is also silent: the player gets no chat message.
        assertTrue(player.getReceivedMessages().isEmpty());
    }
}
