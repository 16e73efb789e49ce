// Stand-in for Minecraft's ServerLevel: the server's level, its day time and weather.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private long dayTime;

    public ServerLevel(MinecraftServer server) {
        super(false, server);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    /**
     * Both durations are ignored in this stub; Minecraft keeps them as the weather timers.
     */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }
}
