/*
 * Client-to-server packet that carries one developer action plus three general argument slots (a
 * boolean, a long and an int), whose meaning depends on the action. The static factory methods
 * fill only the slots their action reads and leave the others at false or zero. The codec sends
 * the action as its numeric id. On the server, handle runs the work on the main thread, drops
 * senders that are not server players or lack permission level 2, then switches on the action to
 * change the world or player and sends a chat confirmation.
 */
package talvevio.devtools.network.packets;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * boolValue is read by DIFFICULTY (peaceful) and FREEZE_TIME (freeze). longValue is read only by
 * ADD_TIME (ticks). intValue is read by GAMEMODE (game type id) and WEATHER (bit flags). The other
 * actions ignore all three.
 */
public record C2SDevActionPacket(ActionType action, boolean boolValue, long longValue, int intValue) implements CustomPacketPayload {

    public static final Type<C2SDevActionPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("devtools", "dev_action")
    );

    /**
     * Fields are written in this order (action id as a varint, then bool, varlong, varint), and
     * the decoder reads them back in the same order. An unknown action id decodes as GAMEMODE
     * through ActionType.byId.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SDevActionPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT.map(ActionType::byId, ActionType::getId),
            C2SDevActionPacket::action,
            ByteBufCodecs.BOOL,
            C2SDevActionPacket::boolValue,
            ByteBufCodecs.VAR_LONG,
            C2SDevActionPacket::longValue,
            ByteBufCodecs.VAR_INT,
            C2SDevActionPacket::intValue,
            C2SDevActionPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    public static C2SDevActionPacket gamemode(GameType gameType) {
        // The game type travels as its id in intValue, and the handler maps it back with
        // GameType.byId.
        return new C2SDevActionPacket(ActionType.GAMEMODE, false, 0L, gameType.getId());
    }

    public static C2SDevActionPacket difficulty(boolean peaceful) {
        // Only two difficulties can be requested: true gives PEACEFUL and false gives NORMAL.
        return new C2SDevActionPacket(ActionType.DIFFICULTY, peaceful, 0L, 0);
    }

    public static C2SDevActionPacket nextDay() {
        return new C2SDevActionPacket(ActionType.NEXT_DAY, false, 0L, 0);
    }

    public static C2SDevActionPacket addTime(long ticks) {
        return new C2SDevActionPacket(ActionType.ADD_TIME, false, ticks, 0);
    }

    public static C2SDevActionPacket nextNight() {
        return new C2SDevActionPacket(ActionType.NEXT_NIGHT, false, 0L, 0);
    }

    public static C2SDevActionPacket weather(boolean raining, boolean thundering) {
        // Bit 0 is rain and bit 1 is thunder. Raining and thundering gives 3. Thundering without
        // raining gives 2, which the handler applies as clear because it only honours thunder when
        // the rain bit is also set.
        int type = (raining ? 1 : 0) | (thundering ? 2 : 0);
        return new C2SDevActionPacket(ActionType.WEATHER, false, 0L, type);
    }

    public static C2SDevActionPacket freezeTime(boolean freeze) {
        return new C2SDevActionPacket(ActionType.FREEZE_TIME, freeze, 0L, 0);
    }

    public static C2SDevActionPacket heal() {
        return new C2SDevActionPacket(ActionType.HEAL, false, 0L, 0);
    }

    public static void handle(C2SDevActionPacket msg, IPayloadContext ctx) {
        // Packet handlers start off the main thread, so the lambda is queued to run where changing
        // the level and player is expected.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // Senders below permission level 2 are dropped without any reply.
            if (!player.hasPermissions(2)) return;
            switch (msg.action()) {
                case GAMEMODE -> {
                    GameType gameType = GameType.byId(msg.intValue());
                    // If the id does not resolve to a game type, the player is put in SURVIVAL
                    // instead.
                    if (gameType == null) {
                        gameType = GameType.SURVIVAL;
                    }
                    player.setGameMode(gameType);
                    player.sendSystemMessage(Component.translatable("commands.gamemode.success.self", gameType.getLongDisplayName()));
                }

                case DIFFICULTY -> {
                    MinecraftServer server = player.serverLevel().getServer();
                    Difficulty newDifficulty = msg.boolValue() ? Difficulty.PEACEFUL : Difficulty.NORMAL;
                    server.setDifficulty(newDifficulty, true);
                    player.sendSystemMessage(Component.translatable("commands.difficulty.success", newDifficulty.getDisplayName()));
                }

                case NEXT_DAY -> {
                    long currentTime = player.serverLevel().getDayTime();
                    // This rounds up to the next multiple of 24000 and then adds 1000. From 30000:
                    // 30000 % 24000 = 6000, so 18000 remain, and the result is 30000 + 18000 +
                    // 1000 = 49000. At exactly 48000 the remainder is 0, so a full 24000 is added
                    // and the result is 73000.
                    long timeUntilNextDay = 24000L - (currentTime % 24000L);
                    long nextDayTime = currentTime + timeUntilNextDay + 1000L;
                    player.serverLevel().setDayTime(nextDayTime);
                    player.sendSystemMessage(Component.translatable("devtools.message.next_day"));
                }

                case ADD_TIME -> {
                    long timeToAdd = msg.longValue();
                    long currentTime = player.serverLevel().getDayTime();
                    // The sum is not clamped, so a negative longValue moves the day clock
                    // backwards.
                    long newTime = currentTime + timeToAdd;

                    player.serverLevel().setDayTime(newTime);

                    player.sendSystemMessage(Component.translatable("devtools.message.time_added", timeToAdd));
                }

                case NEXT_NIGHT -> {
                    long currentTime = player.serverLevel().getDayTime();
                    // This is the time elapsed since tick 13000 of the current cycle. From 5000:
                    // (16000) % 24000 = 16000, so the target is 5000 + 24000 - 16000 = 13000. From
                    // exactly 13000 the elapsed time is 0, so the target becomes 37000, the next
                    // night.
                    long timeSinceNightfall = (currentTime + 11000L) % 24000L;
                    long nextNightTime = currentTime + 24000L - timeSinceNightfall;
                    player.serverLevel().setDayTime(nextNightTime);
                    player.sendSystemMessage(Component.translatable("devtools.message.next_night"));
                }

                case WEATHER -> {
                    boolean rain = (msg.intValue() & 1) != 0;
                    boolean thunder = (msg.intValue() & 2) != 0;
                    ServerLevel level = player.serverLevel();
                    if (rain && thunder) {
                        // The arguments are clear time, weather time, raining and thundering. Rain
                        // and thunder both last 6000 ticks with no clear time, and the clear case
                        // below swaps the two durations.
                        level.setWeatherParameters(0, 6000, true, true);
                        player.sendSystemMessage(Component.translatable("commands.weather.set.thunder"));
                    } else if (rain) {
                        level.setWeatherParameters(0, 6000, true, false);
                        player.sendSystemMessage(Component.translatable("commands.weather.set.rain"));
                    } else {
                        level.setWeatherParameters(6000, 0, false, false);
                        player.sendSystemMessage(Component.translatable("commands.weather.set.clear"));
                    }
                }

                case FREEZE_TIME -> {
                    MinecraftServer server = player.serverLevel().getServer();
                    GameRules.BooleanValue rule = server.getGameRules().getRule(GameRules.RULE_DAYLIGHT);
                    boolean freeze = msg.boolValue();
                    // The daylight cycle rule is the inverse of the freeze flag: freezing sets it
                    // false, and unfreezing sets it true.
                    rule.set(!freeze, server);
                    player.sendSystemMessage(Component.translatable(
                            freeze ? "devtools.message.time_frozen" : "devtools.message.time_unfrozen"
                    ));
                }

                case HEAL -> {
                    player.setHealth(player.getMaxHealth());
                    // A food level of 20 is a full hunger bar, and saturation is set to the same
                    // value.
                    player.getFoodData().setFoodLevel(20);
                    player.getFoodData().setSaturation(20f);
                    player.sendSystemMessage(Component.translatable("devtools.message.healed"));
                }
            }
        });
    }

    /**
     * The wire id is the number given in the constructor, but byId looks up by position in
     * values(). The numbers must therefore stay equal to declaration order.
     */
    public enum ActionType {
        GAMEMODE(0),
        DIFFICULTY(1),
        NEXT_DAY(2),
        ADD_TIME(3),
        NEXT_NIGHT(4),
        WEATHER(5),
        FREEZE_TIME(6),
        HEAL(7);

        private final int id;

        ActionType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static ActionType byId(int id) {
            ActionType[] values = values();
            // Out-of-range ids, including negative ones, fall back to GAMEMODE instead of
            // throwing.
            return id >= 0 && id < values.length ? values[id] : GAMEMODE;
        }
    }
}
