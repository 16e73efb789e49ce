// Stand-in for Minecraft's creative inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class CreativeModeInventoryScreen extends Screen {

    /**
     * The player is ignored here, while the game builds the screen's menu from it.
     */
    public CreativeModeInventoryScreen(Player player) {
        super(Component.translatable("itemGroup.buildingBlocks"));
    }
}
