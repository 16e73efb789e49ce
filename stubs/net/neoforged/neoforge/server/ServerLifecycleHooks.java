// Stand-in for NeoForge's ServerLifecycleHooks: the running server.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerStarted(MinecraftServer server) {
        currentServer = server;
        // Unlike NeoForge, which passes the server into the event, this stub posts an event that
        // carries no server.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent());
    }
}
