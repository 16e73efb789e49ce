// Stand-in for Minecraft's client: its player, open screen and what the player looks at.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Screen screen;
    public HitResult hitResult;
    public final Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 320, 240);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    /**
     * Presses the use key: posts the key event for each hand and, when no listener cancelled it,
     * uses the item on the block looked at, else on its own, first on the client, then on the server.
     */
    public void startUseItem() {
        ServerPlayer serverPlayer = player.connection.getServerPlayer();
        for (InteractionHand hand : InteractionHand.values()) {
            if (NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1)).isCanceled()) return;

            if (hitResult instanceof BlockHitResult blockHit && blockHit.getType() == HitResult.Type.BLOCK) {
                InteractionResult result = player.getItemInHand(hand).getItem().useOn(new UseOnContext(player, hand, blockHit));
                serverPlayer.getItemInHand(hand).getItem().useOn(new UseOnContext(serverPlayer, hand, blockHit));
                if (result != InteractionResult.PASS) return;
            }

            InteractionResult result = player.getItemInHand(hand).getItem().use(player.level(), player, hand).result();
            serverPlayer.getItemInHand(hand).getItem().use(serverPlayer.level(), serverPlayer, hand);
            if (result != InteractionResult.PASS) return;
        }
    }
}
