/*
 * Applies quick development actions (game mode, spectator toggle, difficulty, time, weather,
 * day-cycle freeze and heal) that a client requests, on the server for the sending player. Each
 * static factory packs one action into the same four fields: an action id, a boolean, a long and
 * an int, leaving unused fields at zero or false. The codec writes those four fields in that
 * order. On the server, handle checks the sender and switches on the action, reading only the
 * fields that action's factory filled in, and answers each change with a chat message.
 */
package talvevio.devtools.network;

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
 * Paquete C2S genérico para acciones rápidas de desarrollo.
 */
public record C2SDevActionPacket(
        ActionType action,
        boolean boolValue,
        long longValue,
        int intValue
) implements CustomPacketPayload {

    /**
     * Channel id devtools:dev_action; client and server must both register this same id so the
     * codec is chosen for this payload.
     */
    public static final Type<C2SDevActionPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("devtools", "dev_action")
    );

    /**
     * Field order on the wire is action (as a var-int of its id), boolean, var-long, var-int;
     * reordering these breaks decoding unless both sides change together.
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

    // Factory methods
    public static C2SDevActionPacket gamemode(GameType type) {
        // Only intValue carries data here: the game type's numeric id, turned back into a GameType
        // by GameType.byId on the server.
        return new C2SDevActionPacket(ActionType.GAMEMODE, false, 0, type.getId());
    }

    public static C2SDevActionPacket spectator(boolean enabled) {
        return new C2SDevActionPacket(ActionType.SPECTATOR, enabled, 0, 0);
    }

    public static C2SDevActionPacket difficulty(boolean peaceful) {
        return new C2SDevActionPacket(ActionType.DIFFICULTY, peaceful, 0, 0);
    }

    public static C2SDevActionPacket time(boolean isDay) {
        // The tick value is computed on the client: 1000 for day and 13000 for night; the handler
        // applies longValue as given and ignores boolValue for this action.
        return new C2SDevActionPacket(ActionType.TIME, isDay, isDay ? 1000L : 13000L, 0);
    }

    public static C2SDevActionPacket weather(boolean raining, boolean thundering) {
        // Packs the two flags into bits: rain is bit 1, thunder is bit 2, so weather(true, true)
        // sends 3 and weather(false, true) sends 2.
        int bits = (raining ? 1 : 0) | (thundering ? 2 : 0);
        return new C2SDevActionPacket(ActionType.WEATHER, false, 0, bits);
    }

    public static C2SDevActionPacket freezeTime(boolean frozen) {
        return new C2SDevActionPacket(ActionType.FREEZE_TIME, frozen, 0, 0);
    }

    public static C2SDevActionPacket heal() {
        return new C2SDevActionPacket(ActionType.HEAL, false, 0, 0);
    }

    public static void handle(C2SDevActionPacket msg, IPayloadContext ctx) {
        // The work is queued onto the server thread, so world and player state are changed outside
        // the network thread.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // Senders below permission level 2 are dropped with no reply.
            if (!player.hasPermissions(2)) return;

            switch (msg.action()) {
                case GAMEMODE -> {
                    GameType type = GameType.byId(msg.intValue());
                    player.setGameMode(type);
                    player.sendSystemMessage(Component.translatable("commands.gamemode.success.self", type.getLongDisplayName()));
                }
                case SPECTATOR -> {
                    GameType type = msg.boolValue() ? GameType.SPECTATOR : GameType.SURVIVAL;
                    player.setGameMode(type);
                    player.sendSystemMessage(Component.translatable("commands.gamemode.success.self", type.getLongDisplayName()));
                }
                case DIFFICULTY -> {
                    MinecraftServer server = player.serverLevel().getServer();
                    Difficulty newDifficulty = msg.boolValue() ? Difficulty.PEACEFUL : Difficulty.NORMAL;
                    server.setDifficulty(newDifficulty, true);
                    player.sendSystemMessage(Component.translatable("commands.difficulty.success", newDifficulty.getDisplayName()));
                }
                case TIME -> {
                    long time = msg.longValue();
                    player.serverLevel().setDayTime(time);
                    // The reported value is the time within one 24000-tick day, e.g. 13000 % 24000
                    // = 13000; setDayTime above still receives the full long.
                    int dayTime = (int)(time % 24000L);
                    player.sendSystemMessage(Component.translatable("commands.time.set", dayTime));
                }
                case WEATHER -> {
                    boolean raining = (msg.intValue() & 1) != 0;
                    boolean thundering = (msg.intValue() & 2) != 0;
                    ServerLevel level = player.serverLevel();

                    // Thunder needs the rain bit too: bits = 2 (thunder only) falls through to the
                    // clear branch, which sets 6000 ticks of clear weather with rain and thunder
                    // off.
                    if (raining && thundering) {
                        level.setWeatherParameters(0, 6000, true, true);
                        player.sendSystemMessage(Component.translatable("commands.weather.set.thunder"));
                    } else if (raining) {
                        level.setWeatherParameters(0, 6000, true, false);
                        player.sendSystemMessage(Component.translatable("commands.weather.set.rain"));
                    } else {
                        level.setWeatherParameters(6000, 0, false, false);
                        player.sendSystemMessage(Component.translatable("commands.weather.set.clear"));
                    }
                }
                case FREEZE_TIME -> {
                    GameRules.BooleanValue rule = player.serverLevel().getServer().getGameRules().getRule(GameRules.RULE_DAYLIGHT);
                    // The flag means "frozen", so it is inverted for the rule: frozen = true sets
                    // doDaylightCycle to false.
                    boolean doDaylightCycle = !msg.boolValue();
                    rule.set(doDaylightCycle, player.serverLevel().getServer());
                    player.sendSystemMessage(Component.translatable("commands.gamerule.set", "doDaylightCycle", String.valueOf(doDaylightCycle)));
                }
                case HEAL -> {
                    player.setHealth(player.getMaxHealth());
                    // Food level and saturation are both set to 20 after health is restored to the
                    // player's maximum.
                    player.getFoodData().setFoodLevel(20);
                    player.getFoodData().setSaturation(20f);
                    player.sendSystemMessage(Component.literal("Healed!"));
                }
            }
        });
    }

    public enum ActionType {
        GAMEMODE(0),
        SPECTATOR(1),
        DIFFICULTY(2),
        TIME(3),
        WEATHER(4),
        FREEZE_TIME(5),
        HEAL(6);

        private final int id;

        ActionType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Looks up by array index, so each constant's id must equal its declaration position (0 to
         * 6); an id outside that range throws when decoding.
         */
        public static ActionType byId(int id) {
            return values()[id];
        }
    }
}
